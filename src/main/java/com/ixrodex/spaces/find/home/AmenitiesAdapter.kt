/*
 * Builds the item views of a TabLayout from amenity strings and lets the user pick several
 * amenities even though the tab layout itself selects one tab at a time. Every select or reselect
 * event toggles the tapped amenity in the selection, flips its button's highlight and passes the
 * selection to the callback set by onSelected.
 */
package com.ixrodex.spaces.find.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.ixrodex.widget.TabLayoutAdapter
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.ext.inflate

class AmenitiesAdapter(
    layout: TabLayout,
    source: List<String>
) : TabLayoutAdapter<String>(
    layout,
    source,
    -1
) {
    private val selected = arrayListOf<String>()
    private var onSelectedListener: (List<String>) -> Unit = {}

    override fun onCreateItemView(position: Int, data: String, parent: TabLayout): View {
        val ret = (parent as ViewGroup).inflate(R.layout.spaces_find_predesks_amenities_item, false)
        // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each item spans its tab's
        // width.
        val params = LinearLayout.LayoutParams(-1,-2)
        ret.layoutParams = params

        ret.findViewById<CButton>(R.id.spaces_find_predesks_amenities_item)
            .text = data

        return ret
    }

    // Toggles the tapped amenity in the selection and reports the whole selection.
    override fun onSelectedListener(tab: TabLayout.Tab, data: String) {
       if(selected.contains(data)){
           selected.remove(data)
           tab.customView?.findViewById<CButton>(R.id.spaces_find_predesks_amenities_item)?.isReversal = false
       }else{
           selected.add(data)
           tab.customView?.findViewById<CButton>(R.id.spaces_find_predesks_amenities_item)?.isReversal = true
       }
        // The same list instance goes out on every toggle, so a listener that keeps it sees later
        // changes.
        onSelectedListener.invoke(selected)
    }

    /**
     * Replaces any earlier callback and returns the adapter so the call can be chained.
     */
    fun onSelected(method:(List<String>)->Unit):AmenitiesAdapter{
        this.onSelectedListener=method
        return this
    }

    /**
     * Left empty so that moving to another tab keeps earlier picks selected.
     */
    override fun onUnSelectedListener(tab: TabLayout.Tab, data: String) {

    }

    override fun onReselectedListener(tab: TabLayout.Tab, data: String) {
       // TabLayout reports a second tap on the current tab as a reselect, so routing it here lets
       // that tap deselect the amenity.
       onSelectedListener(tab,data)
    }
}
