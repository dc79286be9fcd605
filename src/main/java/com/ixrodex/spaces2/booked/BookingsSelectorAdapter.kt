/*
 * Tab adapter that shows each string as a full-width tab holding a CButton labelled with that
 * string, and toggles the button's isReversal flag as the tab is selected or unselected.
 */
package com.ixrodex.spaces2.booked

import android.view.View
import android.widget.LinearLayout

import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.ixrodex.widget.TabLayoutAdapter
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.ext.inflate

class BookingsSelectorAdapter(
    layout: TabLayout, items: List<String>
) : TabLayoutAdapter<String>(layout, items) {

    override fun onCreateItemView(position: Int, data: String, parent: TabLayout): View? {
        val view = parent.inflate(R.layout.spaces_seletor_item)
        // Replaces the inflated layout params so the item fills the tab's width and its height
        // wraps its content.
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val item = view.findViewById<CButton>(R.id.spaces_find_selector_item)
        item.text = data
        return view
    }

    override fun onSelectedListener(tab: TabLayout.Tab, data: String) {
        tab.customView?.apply {
            val item = findViewById<CButton>(R.id.spaces_find_selector_item)
            item.isReversal = true
        }
    }

    /**
     * Sets isReversal back to false, undoing the change made on selection.
     */
    override fun onUnSelectedListener(tab: TabLayout.Tab, data: String) {
        tab.customView?.apply {
            val item = findViewById<CButton>(R.id.spaces_find_selector_item)
            item.isReversal = false
        }
    }
}
