package com.ixrodex.spaces.find.available

/**
 * Content of a location selector node: an id and the label shown.
 */
open class BasicType(
    val id: String,
    val name: String,
)
