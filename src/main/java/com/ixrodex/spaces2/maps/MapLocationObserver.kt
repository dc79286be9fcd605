/*
 * Observes the current map entity and writes a formatted location label into the
 * spaces_map_location text view.
 */
package com.ixrodex.spaces2.maps

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.ixrodex.R
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.ext.string

class MapLocationObserver(private val context: Context, private val view: View): Observer<MapEntity> {
    override fun onChanged(mapInfo: MapEntity?) {
        // A null entity gives an empty string, and a null name falls back to the Unknown string
        // inside the format.
        val mapName = mapInfo?.run { string(context, R.string.spaces_map_location2, name ?: string(context, R.string.Unknown))}?:""
        view.findViewById<TextView>(R.id.spaces_map_location).setTextOrGone(mapName)
    }
}
