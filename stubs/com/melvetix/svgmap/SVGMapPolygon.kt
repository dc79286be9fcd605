package com.melvetix.svgmap

/**
 * Stand-in for a polygon of the melvetix SVG floor-map renderer (com.melvetix.svgmap, not served):
 * one room or desk of the floor, its outline points and its fill colour.
 */
class SVGMapPolygon(
    val id: String,
    val name: String?,
    val points: List<String>,
    val fillColor: Int
)
