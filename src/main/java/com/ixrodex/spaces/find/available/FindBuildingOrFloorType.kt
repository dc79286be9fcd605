package com.ixrodex.spaces.find.available

/**
 * Selector root that groups the buildings and their floors.
 */
class FindBuildingOrFloorType(
    id: String,
    name: String,
) : BasicType(id, name)
