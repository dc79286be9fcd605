package com.ixrodex.map

import android.app.Activity
import com.ixrodex.utils.GlobalHelper
import valronor.ui.MeridianActivity

/** Opens the current meeting's indoor map. */
object ValroNor {

    class Map {
        /** The map at the room with this placemark id; finish closes the calling screen. */
        fun toRoom(activity: Activity, placemarkId: String?, finish: Boolean) {
            MeridianActivity.startActivity(activity, GlobalHelper.meeting?.buildId, placemarkId, null, null)
            if (finish) activity.finish()
        }

        /** The map of the meeting's building; finish closes the calling screen. */
        fun toMap(activity: Activity, finish: Boolean) {
            MeridianActivity.startActivity(activity, GlobalHelper.meeting?.buildId, null, null, null)
            if (finish) activity.finish()
        }
    }

    private val map = Map()

    fun map(): Map = map
}
