package com.ixrodex.spaces.find.available

/**
 * Selector entry for the user's default (home) floor.
 */
class FindOfficeType(
    id: String,
    name: String,
) : BasicType(id, name)
