package com.ixrodex.universal.source.remote

/**
 * The kinds of universal-search results, by their /m/universal-search/{path}; rooms and desks are
 * searched in the spaces maps instead.
 */
enum class UniversalSearchType(val path: String) {
    AMENITIES("amenities"),
    NEWS("news"),
    NOTIFICATIONS("notifications"),
    COVEO("coveo"),
    ROOMS("rooms"),
    DESKS("desks")
}
