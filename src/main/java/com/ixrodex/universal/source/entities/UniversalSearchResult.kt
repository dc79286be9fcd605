package com.ixrodex.universal.source.entities

/**
 * The /m/universal-search/{path} response: {"result", "total", "data": [hits]}.
 */
data class UniversalSearchResult(
    val result: String? = null,
    val total: Int = 0,
    val data: List<UniversalSearchItem>? = null
) {
    fun toEntity() = UniversalSearchEntity(total, data ?: listOf())
}
