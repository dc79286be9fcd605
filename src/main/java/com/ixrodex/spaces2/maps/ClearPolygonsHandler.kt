/*
 * A no-argument callback that forwards to the polygon decorator's clearPolygons.
 */
package com.ixrodex.spaces2.maps

class ClearPolygonsHandler(private val polygonsDecorator: SVGMapPolygonsDecorator): () -> Unit {
    override fun invoke() {
        polygonsDecorator.clearPolygons()
    }
}
