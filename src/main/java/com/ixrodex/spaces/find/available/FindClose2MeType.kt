package com.ixrodex.spaces.find.available

/**
 * Selector entry for the resources near the user (found over Bluetooth).
 */
class FindClose2MeType(
    id: String,
    name: String,
) : BasicType(id, name)
