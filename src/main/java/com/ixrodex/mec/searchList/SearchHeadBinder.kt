/*
 * Binds the search list's header row by putting one of two string resources into its single text
 * view, chosen by SearchHeadBean.hasResult.
 */
package com.ixrodex.mec.searchList

import android.view.View
import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.melvetix.common.ext.string

class SearchHeadBinder: AndroidxViewBinder<SearchHeadBean>() {
    override fun getLayoutId() = R.layout.mec_item_search_header
    override fun onBindView(itemView: View, data: SearchHeadBean, index: Int) {
        // Both branches write the same view, so a recycled row always gets its text replaced and
        // never keeps the message from an earlier search.
        if (data.hasResult) {
            itemView.findViewById<TextView>(R.id.tv_content).text =
                itemView.context.string(R.string.mec_search_has_result)
        } else {
            itemView.findViewById<TextView>(R.id.tv_content).text =
                itemView.context.string(R.string.mec_search_no_result)
        }
    }
}
