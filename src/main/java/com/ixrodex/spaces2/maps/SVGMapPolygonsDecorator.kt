/*
 * Turns free/busy results into coloured polygons on the fragment held by the URL decorator, and
 * maps a click on a polygon back to its resource. renderPolygons rebuilds the id lookup and the
 * polygon list together, and clearPolygons empties both. The click handler set in init reads that
 * lookup when the click happens, so a click only finds resources of the latest render.
 */
package com.ixrodex.spaces2.maps

import androidx.core.content.ContextCompat
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.melvetix.svgmap.SVGMapPolygon
import com.melvetix.svgmap.fragment.SVGMapURLDecorator
import org.threeten.bp.ZonedDateTime

/**
 * Draws the floor's resources as polygons on the SVG map, coloured by their availability for the
 * chosen time frame, and reports a click on a polygon as its resource.
 */
class SVGMapPolygonsDecorator(private val urlDecorator: SVGMapURLDecorator) {

    private var mOnItemClick: (ResourceFreeBusyDecorator) -> Unit = {}
    val onItemClick: (ResourceFreeBusyDecorator) -> Unit
        get() = mOnItemClick

    private var mResources: Map<String, ResourceFreeBusyDecorator> = emptyMap()

    /**
     * Installed once; it reads mResources at click time, so it needs no re-registering after a
     * render, and a polygon id missing from the map is ignored.
     */
    init {
        urlDecorator.fragment.onPolygonClick = { polygon ->
            mResources[polygon.id]?.let { mOnItemClick(it) }
        }
    }

    fun setOnItemClick(onItemClick: (ResourceFreeBusyDecorator) -> Unit) {
        mOnItemClick = onItemClick
    }

    fun clearPolygons() {
        mResources = emptyMap()
        urlDecorator.fragment.setPolygons(emptyList())
    }

    fun renderPolygons(
        freeBusies: List<ResourceFreeBusyDecorator>,
        statuses: List<ResourceRelogixStatusDecorator>,
        start: ZonedDateTime
    ) {
        // Without an attached context no colour can be resolved, so nothing is drawn and the
        // previous polygons and lookup stay.
        val context = urlDecorator.fragment.context ?: return
        val now = ZonedDateTime.now()
        // Rounds down to the half hour: at 10:47:12, now.minute % 30 is 17, giving 10:30:00.000.
        val currentBeginTime = now.minusMinutes(now.minute % 30L).withSecond(0).withNano(0)
        // Sensors and the warn colour (past the first quarter) only concern the current half hour.
        val isNow = currentBeginTime.isEqual(start)
        // At 10:47, minute % 30 is 17, which is over 15, so resources flagged busy60 turn to the
        // warn colour; at 10:40 they do not.
        val isFirstAvailable = isNow && now.minute % 30 > 15
        val occupied = if (isNow) statuses.filter { it.isOccupied }.mapNotNull { it.resourceId }.toSet() else emptySet()

        // Only resources with an outline and an id are drawn, which makes the !! below hold.
        val resources = freeBusies.filter { !it.points.isNullOrEmpty() && it.resourceId != null }
        mResources = resources.associateBy { it.resourceId!! }
        urlDecorator.fragment.setPolygons(resources.map {
            // The first matching case wins: error comes before busy, so an errored resource that
            // is also occupied is shown disabled.
            val color = when {
                it.error -> R.color.spaces_disable
                it.busy30 || occupied.contains(it.resourceId) -> R.color.spaces_unavailable_color
                it.busy60 && isFirstAvailable -> R.color.spaces_warn
                else -> R.color.spaces_available_color
            }
            SVGMapPolygon(it.resourceId!!, it.name, it.points!!, ContextCompat.getColor(context, color))
        })
    }
}
