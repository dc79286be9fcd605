package com.melvetix.svgmap

import java.io.Serializable

/**
 * Stand-in for the options of the melvetix SVG floor-map renderer (com.melvetix.svgmap, not served).
 * The callers only create it with its defaults and hand it to SVGMapFragment.instance.
 */
class SVGMapOptions : Serializable
