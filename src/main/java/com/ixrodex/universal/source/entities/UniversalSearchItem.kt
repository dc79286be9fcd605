package com.ixrodex.universal.source.entities

/**
 * One search hit: what the row shows and the action (link or page path) a tap opens.
 */
data class UniversalSearchItem(
    val title: String = "",
    val subtitle: String = "",
    val image: String = "",
    val dateTime: String = "",
    val action: String = ""
)
