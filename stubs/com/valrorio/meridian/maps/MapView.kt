// Stand-in for the Meridian SDK's MapView (com.valrorio.meridian), which no registry serves; no
// renderer is rebuilt. It loads the map's placemarks from Meridian's service and lists them as rows,
// the one it was opened at selected; a tap selects another. The markers on the map follow as rows:
// the marker's bitmap (made off the main thread, since a marker's may block) beside its name and
// position; a tap shows its callout title.
package com.valrorio.meridian.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.editor.Placemark
import com.valrorio.meridian.internal.MeridianService
import kotlin.concurrent.thread

class MapView(context: Context) : ScrollView(context) {

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var placemarks: List<Placemark> = emptyList()
    private var selected: String? = null
    private val markers = LinkedHashMap<Marker, Bitmap?>()

    var mapKey: EditorKey? = null
        private set

    init {
        addView(rows)
    }

    /** Shows the map of key (a map with its app as parent), at the placemark with this id. */
    fun setMapKey(key: EditorKey, placemarkId: String?) {
        mapKey = key
        selected = placemarkId
        val query = "app=" + Uri.encode(key.parent?.id ?: "") + "&map=" + Uri.encode(key.id ?: "")
        MeridianService.call("/meridian/placemarks?$query", null, { list ->
            placemarks = list.asJsonArray.map { it.asJsonObject }.map {
                Placemark(EditorKey.forPlacemark(it["id"].asString, key), it["name"].asString, it["type"].asString,
                    it["typeName"].asString, it["x"].asFloat, it["y"].asFloat)
            }
            show()
        }, { Log.e(TAG, "placemarks of $key: $it") })
    }

    fun addMarker(marker: Marker) {
        markers[marker] = null
        show()
        thread(isDaemon = true) {
            val bitmap = try {
                marker.bitmap
            } catch (e: Exception) {
                Log.e(TAG, "bitmap of marker ${marker.name}", e)
                null
            }
            Handler(Looper.getMainLooper()).post {
                if (markers.containsKey(marker)) {
                    markers[marker] = bitmap
                    show()
                }
            }
        }
    }

    fun removeMarker(marker: Marker) {
        markers.remove(marker)
        show()
    }

    private fun show() {
        rows.removeAllViews()
        placemarks.forEach { placemark ->
            rows.addView(row(placemark.name).apply {
                isSelected = placemark.key.id == selected
                if (isSelected) setBackgroundColor(0xFFDDEEFF.toInt())
                setOnClickListener {
                    selected = placemark.key.id
                    show()
                }
            })
        }
        markers.forEach { (marker, bitmap) ->
            rows.addView(row("${marker.name} (${marker.x}, ${marker.y})").apply {
                bitmap?.let { setCompoundDrawablesWithIntrinsicBounds(BitmapDrawable(resources, it), null, null, null) }
                setOnClickListener { text = marker.calloutTitle }
            })
        }
    }

    private fun row(label: String) = TextView(context).apply {
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        text = label
    }

    private companion object {
        const val TAG = "MeridianMapView"
    }
}
