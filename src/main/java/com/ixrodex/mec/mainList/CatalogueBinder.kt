/*
 * Binds a CatalogueBean's title into the mec_catalogue text of the mec_item_catalogue layout; the
 * title is the row's only content.
 */
package com.ixrodex.mec.mainList

import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder

class CatalogueBinder : AndroidxViewBinder<CatalogueBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_catalogue
    }

    override fun onBindView(itemView: View, data: CatalogueBean, index: Int) {
        itemView.findViewById<TextView>(R.id.mec_catalogue).text = data.title
    }
}
