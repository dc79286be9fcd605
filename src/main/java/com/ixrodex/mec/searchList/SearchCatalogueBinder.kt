/*
 * Binds a SearchCatalogueBean to the mec_item_search_catalogue layout by putting its catalogue
 * text into the mec_catalogue view.
 */
package com.ixrodex.mec.searchList

import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder

/**
 * A section title in the search results.
 */
class SearchCatalogueBinder : AndroidxViewBinder<SearchCatalogueBean>() {
    override fun getLayoutId() = R.layout.mec_item_search_catalogue
    override fun onBindView(itemView: View, data: SearchCatalogueBean, index: Int) {
        itemView.findViewById<TextView>(R.id.mec_catalogue).text = data.catalogue
    }
}
