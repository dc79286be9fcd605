package com.cyrozo.ixrodex.entity

/**
 * One e-content entry of a meeting: a file (fileType "pdf", ...) or, with type "URL", a link;
 * share tells whether it may be shared.
 */
data class EcontentItemVo(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val fileType: String = "",
    val type: String = "",
    val link: String = "",
    val share: Boolean = false
)
