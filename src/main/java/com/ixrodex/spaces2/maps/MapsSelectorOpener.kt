/*
 * Serves as a click handler that opens a map picker when the view model holds maps, and does
 * nothing otherwise. Picking a map sends a tracking event and sets the selected map id.
 */
package com.ixrodex.spaces2.maps

import android.widget.ImageView

import com.ixrodex.CxMetrics

internal class MapsSelectorOpener(private val fragment: AvailableMapFragment) : Function1<ImageView?, Unit> {
    override fun invoke(view: ImageView?) {
        val maps = fragment.mVM.mMapsLiveData.value
        if (maps.isNullOrEmpty()) return
        val selector = AvailableMapsSelector(fragment.context!!)
        selector.onItemClick { map ->
            CxMetrics.tracking(93, map.name!!)
            fragment.mVM.mMapIdLiveData.value = map.id
        }
        selector.show(fragment.mVM.mMapIdLiveData.value, fragment.mVM.mMapsLiveData.value!!)
    }
}
