/*
 * A location listener that only logs: each update writes its map and x, y coordinates through
 * MeridianDebug.info, and each error goes through MeridianDebug.error.
 */
package com.ixrodex.map.map

import com.valrorio.meridian.location.MeridianLocation
import com.valrorio.meridian.location.MeridianLocationManager
import valronor.ui.find.MeridianDebug

/** Logs the user's own position updates on the map. */
class MRMapVMLocationListener : MeridianLocationManager.LocationUpdateListener {
    override fun onLocationUpdate(location: MeridianLocation) {
        MeridianDebug.info("location ${location.map} (${location.x}, ${location.y})")
    }

    override fun onLocationError(tr: Throwable) {
        MeridianDebug.error("location error ", tr)
    }
}
