package com.ixrodex.spaces.find.available

import com.ixrodex.spaces2.entities.MapsGroupEntity

/**
 * Selector entry for a building, carrying its maps group entity.
 */
class FindBuildingType(
    id: String,
    name: String,
    val group: MapsGroupEntity,
) : BasicType(id, name)
