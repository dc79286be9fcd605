/*
 * Turns the amenities response into the pages that FindFragment shows, then tells the fragment the
 * data is ready. Desk and room amenity arrays are parsed with Gson and fall back to empty lists. A
 * room page and then a desk page are added, each only when the current meeting allows that button.
 * Page fragments already held by the child fragment manager are reused before new ones are made.
 * onLoaded runs last because it binds the selector to the freshly assigned mPages.
 */
package com.ixrodex.spaces.find.home

import android.view.View

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.main.source.meetings.entities.showDeskButton
import com.ixrodex.main.source.meetings.entities.showRoomButton
import com.ixrodex.spaces.find.home.desks.PredesksFragment
import com.ixrodex.spaces.find.home.rooms.PreroomsFragment
import com.ixrodex.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.logger.printInfo

import io.reactivex.functions.Consumer

class AmenitiesConsumer<T>(private val findFragment: FindFragment, private val view: View) : Consumer<T> {

        override fun accept(t: T) {
            val response = t as ApiResponse<JsonObject>?
            val jsonObject = response?.data

            // The TypeToken keeps the generic element type, so Gson builds Amenity objects instead
            // of untyped maps.
            val token = object : TypeToken<ArrayList<Amenity>>() {}.type
            // Gson returns null for a null element, so a missing data object or a missing array
            // gives an empty list through the elvis.
            val deskAmenities = Gson().fromJson<ArrayList<Amenity>>(jsonObject?.getAsJsonArray("deskAmenities"), token)
                    ?: ArrayList()
            val roomAmenities = Gson().fromJson<ArrayList<Amenity>>(jsonObject?.getAsJsonArray("roomAmenities"), token)
                    ?: ArrayList()
            // Adding order sets selector order, room before desk; with no meeting set, the list
            // stays empty and the selector gets no pages.
            findFragment.mPages = ArrayList<BasicFragment>().apply {
                GlobalHelper.meeting?.let { meeting ->
                    if (meeting.showRoomButton())
                        // findLast reuses a page the child fragment manager already holds, for
                        // example after recreation; a reused page keeps its earlier amenities and
                        // listener, because the apply block only runs on a new instance.
                        add(findFragment.childFragmentManager.fragments.findLast { it is PreroomsFragment } as PreroomsFragment?
                                ?: PreroomsFragment.instance(roomAmenities).apply {
                                    onClearListener {
                                        // Only with a size above one does clearing also drop the
                                        // selection and animate the pager out, in the same way as
                                        // the fragment's own clear button.
                                        if (size > 1) {
                                            findFragment.mSelectorAdapter?.clear()
                                            findFragment.view?.let { view -> findFragment.hidePager(view) }
                                        }
                                    }
                                })
                }
                GlobalHelper.meeting?.let { meeting ->
                if (meeting.showDeskButton())
                    add(findFragment.childFragmentManager.fragments.findLast { it is PredesksFragment } as PredesksFragment?
                            ?: PredesksFragment.instance(deskAmenities).apply {
                                onClearListener {
                                    if (size > 1){
                                        findFragment.mSelectorAdapter?.clear()
                                        findFragment.view?.let { view -> findFragment.hidePager(view) }
                                    }

                                }
                            })
                }
            }
            findFragment.onLoaded(view)
            response?.printInfo()
        }

    }
