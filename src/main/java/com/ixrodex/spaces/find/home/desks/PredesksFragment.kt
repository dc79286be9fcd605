/*
 * Desk variant of the search form: the false flag hides capacity, and every search sends 0 for it.
 */
package com.ixrodex.spaces.find.home.desks

import android.os.Bundle
import com.ixrodex.spaces.find.home.Amenity
import com.ixrodex.spaces.find.home.PreFindFragment

/**
 * The desk search form of the find screen.
 */
class PredesksFragment : PreFindFragment(false) {

    companion object {
        /**
         * Stores the amenities under AMENITIES, where onViewCreated reads them to build the
         * choices.
         */
        fun instance(amenities: ArrayList<Amenity>): PredesksFragment = PredesksFragment().apply {
            arguments = Bundle().apply { putParcelableArrayList(AMENITIES, amenities) }
        }
    }
}
