// Stand-in for the Meridian indoor-map SDK's LocationSharing (com.valrorio.meridian), which no
// registry serves: only the members the app calls. This stand-in never posts the location, so
// there is nothing to stop.
package com.valrorio.meridian.locationsharing

import android.content.Context

class LocationSharing private constructor() {

    fun stopPostingLocationUpdates(context: Context) {
    }

    companion object {
        private val instance = LocationSharing()

        @JvmStatic
        fun shared(): LocationSharing = instance
    }
}
