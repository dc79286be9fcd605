package com.cyrozo.ixrodex.temp.sponsors

/**
 * A group of sponsors (a sponsorship level or zone) with its sponsors.
 */
data class SponsorsEntity(
    val name: String = "",
    val items: List<SponsorItemEntity> = listOf()
) {
    /**
     * A sponsor: its logo (a tap opens logoLink) and the room of its booth on the indoor map.
     */
    data class SponsorItemEntity(
        val name: String = "",
        val description: String? = null,
        val logo: String? = null,
        val logoLink: String? = null,
        val roomId: String? = null
    )
}
