package com.ixrodex.networks.nfc.source.entities

/**
 * What an NFC tag points at (/m/nfc/getTag): its id, kind and the content or page it opens.
 */
data class TagEntity(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val link: String? = null,
    val contentId: String? = null
)
