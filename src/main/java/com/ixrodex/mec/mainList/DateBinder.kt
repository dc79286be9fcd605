/*
 * Binds a DateBean's date string into the mec_date text of mec_item_date; the string is shown as
 * given, with no formatting here.
 */
package com.ixrodex.mec.mainList

import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder

class DateBinder : AndroidxViewBinder<DateBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_date
    }

    override fun onBindView(itemView: View, data: DateBean, index: Int) {
        itemView.findViewById<TextView>(R.id.mec_date).text = data.date
    }
}
