package com.ixrodex.universal.source.entities

/**
 * A page of hits of one kind, with the number of hits in all pages.
 */
data class UniversalSearchEntity(
    val total: Int = 0,
    val list: List<UniversalSearchItem> = listOf()
)
