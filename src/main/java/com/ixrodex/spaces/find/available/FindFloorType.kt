package com.ixrodex.spaces.find.available

import com.ixrodex.spaces2.entities.MapEntity

/**
 * Selector entry for a floor, carrying its map entity.
 */
class FindFloorType(
    id: String,
    name: String,
    val info: MapEntity,
) : BasicType(id, name)
