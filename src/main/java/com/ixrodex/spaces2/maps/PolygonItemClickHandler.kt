/*
 * Resource click callback that passes the clicked resource to the decorator's onItemClick, read at
 * the moment of each click.
 */
package com.ixrodex.spaces2.maps

import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator

class PolygonItemClickHandler(private val polygonsDecorator: SVGMapPolygonsDecorator): (ResourceFreeBusyDecorator) -> Unit {
    override fun invoke(resource: ResourceFreeBusyDecorator) {
        polygonsDecorator.onItemClick.invoke(resource)
    }
}
