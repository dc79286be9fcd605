/*
 * Binds a SearchResultItemBean to the mec_item_search_result layout, showing its meeting's name
 * and description.
 */
package com.ixrodex.mec.searchList

import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder

/**
 * One matching meeting, event, campus or community: its name and description.
 */
class SearchResultItemBinder : AndroidxViewBinder<SearchResultItemBean>() {
    override fun getLayoutId() = R.layout.mec_item_search_result
    override fun onBindView(itemView: View, data: SearchResultItemBean, index: Int) {
        // The name is also the row's content description, so accessibility services read it.
        itemView.contentDescription = data.meeting.name
        itemView.findViewById<TextView>(R.id.search_result_title).text = data.meeting.name
        itemView.findViewById<TextView>(R.id.search_result_desc).text = data.meeting.description
    }
}
