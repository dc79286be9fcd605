/*
 * Reacts to each new MapEntity by loading its SVG map and wiring live free/busy and status data
 * onto it. Each change first unregisters the observers left by the previous map. A map with no URL
 * gets a not-found cover instead. Otherwise the download listeners are attached and the map is
 * rendered. When the download completes, a posted task registers a free/busy observer, kept in the
 * shared Ref. That observer refreshes the list, installs a status observer that renders polygons,
 * and fills in desk counts.
 */
package com.ixrodex.spaces2.maps

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.ixrodex.widget.NoScrollViewPager
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toNumber
import com.melvetix.common.ext.visible
import com.melvetix.db.InfDatabase
import com.melvetix.svgmap.fragment.SVGMapURLDecorator

import kotlin.jvm.internal.Ref

/**
 * The free/busy observer goes into an ObjectRef passed in by the creator, so any holder of that
 * same ref can reach it.
 */
internal class MapChangeObserver(
        private val fragment: AvailableMapFragment,
        private val view: View,
        private val mapUrlDecorator: SVGMapURLDecorator,
        private val mFreeBusyObserve: Ref.ObjectRef<Observer<List<ResourceFreeBusyDecorator>>?>,
        private val polygonsDecorator: SVGMapPolygonsDecorator)
    : Observer<MapEntity> {

    /**
     * Holds the status observer currently registered by this class, so it can be removed before a
     * replacement is added. It is null when none is registered.
     */
    private var mRelogixObserve: Observer<List<ResourceRelogixStatusDecorator>>? = null

    override fun onChanged(t: MapEntity?) {
        val mapfloorSwitchBtn = view.findViewById<ImageView>(R.id.spaces_map_maps_selector)
        // Stays hidden until the new map finishes downloading. The completion listener decides
        // visibility again.
        mapfloorSwitchBtn.gone()
        mapUrlDecorator.clear()
        // Old observers must go before the new map loads, or their callbacks would refresh the
        // list and draw polygons for the previous map.
        mFreeBusyObserve.element?.let {
            fragment.mVM.mResourcesFreeBusyLiveData.removeObserver(it)
        }
        mRelogixObserve?.let { fragment.mVM.mResourcesRelogixLiveData.removeObserver(it) }
        mRelogixObserve = null
        // A null entity or empty URL returns here with no observers registered and nothing loaded.
        if (t?.url.isNullOrEmpty()) {
            fragment.showContainerCover(view, view.string(R.string.spaces_map_not_found))
            return
        }

        val mapUrl = AppConfig.END_POINT + t?.url

        // The creation time of any earlier download record for this URL, in milliseconds, or 0
        // when there is no record.
        val download = InfDatabase.getInstance().oKDownloadsDao.queryByUrl(mapUrl)
        val lastModified = download?.created?.time ?: 0
        val nexLastModified = t?.lastModified.toNumber()

        val failedCount = Ref.IntRef().apply { element = 3 }
        // The flag is true when the entity's lastModified is not older than the stored download.
        // With no record, any value of at least 0 gives true. The listeners are attached before
        // render() further down.
        mapUrlDecorator.load(mapUrl, nexLastModified >= lastModified)
                .addOnDownloadPendingListener(DownloadPendingListener(fragment))
                .addOnDownloadEndListener(DownloadEndListener(fragment, failedCount))
                .addOnDownloadCompletedListener { _, _ ->
                    val mapfloorSwitchBtn = view.findViewById<ImageView>(R.id.spaces_map_maps_selector)
                    val container = view.findViewById<NoScrollViewPager>(R.id.spaces_map_container)
                    // Shown only while the pager is on page 1 and the fragment allows the floor
                    // switch button.
                    mapfloorSwitchBtn.visible(container.currentItem == 1 && fragment.isShowFloorSwitchButton())
                    // Posting defers registration to a later UI-thread message, after the
                    // completion callback returns.
                    view.post {
                        mFreeBusyObserve.element = object : Observer<List<ResourceFreeBusyDecorator>> {
                            override fun onChanged(freeBusies: List<ResourceFreeBusyDecorator>?) {
                                // The non-null assertion requires a start time to be set before
                                // the first free/busy emission. A null list is passed on as empty.
                                fragment.mListFragment.refresh(fragment.mVM.mStartTimeLiveData.value!!,
                                        freeBusies ?: arrayListOf())

                                val relogixObserver = object : Observer<List<ResourceRelogixStatusDecorator>> {
                                    override fun onChanged(statuses: List<ResourceRelogixStatusDecorator>?) {
                                        // The floor comes from the first free/busy entry. An empty
                                        // list or a missing floorId passes the check below.
                                        val floorId = freeBusies?.getOrNull(0)?.floorId
                                        // Only render once the status data belongs to the currently shown floor
                                        if (floorId.isNullOrEmpty() || floorId == t?.id) {
                                            // The observer removes itself after its first render
                                            // for the matching floor. A mismatched floor leaves it
                                            // registered until the next free/busy emission or
                                            // map change replaces it.
                                            fragment.mVM.mResourcesRelogixLiveData.removeObserver(this)
                                            polygonsDecorator.renderPolygons(freeBusies ?: arrayListOf(), statuses
                                                    ?: arrayListOf(), fragment.mVM.mStartTimeLiveData.value!!)
                                        }
                                    }
                                }
                                // Each free/busy emission swaps in a fresh status observer, so
                                // this field tracks at most one registered at a time.
                                mRelogixObserve?.let { fragment.mVM.mResourcesRelogixLiveData.removeObserver(it) }
                                mRelogixObserve = relogixObserver
                                // observeForever is not tied to a lifecycle, so only the explicit
                                // removeObserver calls unregister it.
                                fragment.mVM.mResourcesRelogixLiveData.observeForever(relogixObserver)

                                val prepared = view.findViewById<NoScrollViewPager>(R.id.spaces_map_container)
                                        .currentItem == 1
                                if (prepared) {
                                    view.findViewById<LinearLayout>(R.id.spaces_map_desk_status).visible()
                                    // Entries with error are dropped from both counts. The rest
                                    // are split by busy.
                                    val deskBusies = freeBusies?.filter { it.isDesk } ?: arrayListOf()
                                    val deskFreeBusies = deskBusies.filter { !it.error }

                                    val deskBookedFreeBusies = deskFreeBusies.filter { it.busy }
                                    val deskAvailableBusies = deskFreeBusies.filter { !it.busy }

                                    // The percentage divides by every desk in the view model, not
                                    // only the desks reported here.
                                    val allDesks = fragment.mVM.mAllDeskssLiveData.value
                                    if (!allDesks.isNullOrEmpty()) {
                                        // Example: 6 available desks out of 8 gives 75%. The
                                        // result is 0 when no desk is available, and the text
                                        // stays unchanged when allDesks is empty.
                                        val capacity = if (deskAvailableBusies.isNotEmpty()) {
                                            (deskAvailableBusies.size.toFloat() / allDesks.size.toFloat() * 100F)
                                                    .toInt()
                                        } else {
                                            0
                                        }
                                        view.findViewById<TextView>(R.id.spaces_map_desk_capacity)
                                                .text = "$capacity%"
                                    }

                                    val dev_ava = view.findViewById<TextView>(R.id.spaces_map_desk_available)
                                    // The number of non-error desks that are not busy.
                                    dev_ava.text = deskAvailableBusies.size.toString()

                                    val dev_booked = view.findViewById<TextView>(R.id.spaces_map_desk_booked)
                                    // The number of non-error desks that are busy.
                                    dev_booked.text = deskBookedFreeBusies.size.toString()
                                } else {
                                    view.findViewById<LinearLayout>(R.id.spaces_map_desk_status).gone()
                                }
                            }
                        }
                        // Registered forever, so it stays active until the next onChanged, or
                        // another holder of the ref, removes it.
                        fragment.mVM.mResourcesFreeBusyLiveData.observeForever(mFreeBusyObserve.element!!)
                        // The loading flag is cleared only after the free/busy observer is in
                        // place.
                        fragment.mVM.mLoadingLiveData.value = false
                    }
                }
        mapUrlDecorator.render()

        fragment.hideContainerCover(view)

    }
}
