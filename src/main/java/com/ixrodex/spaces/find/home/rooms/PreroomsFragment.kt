/*
 * Room variant of the search form: the true flag shows capacity, and its typed number is sent with
 * each search.
 */
package com.ixrodex.spaces.find.home.rooms

import android.os.Bundle
import com.ixrodex.spaces.find.home.Amenity
import com.ixrodex.spaces.find.home.PreFindFragment

/**
 * The room search form of the find screen.
 */
class PreroomsFragment : PreFindFragment(true) {

    companion object {
        /**
         * Stores the amenities under AMENITIES, where onViewCreated reads them to build the
         * choices.
         */
        fun instance(amenities: ArrayList<Amenity>): PreroomsFragment = PreroomsFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(AMENITIES, amenities) }
        }
    }
}
