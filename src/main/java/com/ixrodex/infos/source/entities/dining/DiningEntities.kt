package com.ixrodex.infos.source.entities.dining

/**
 * The dining page (/m/dinings/): its header and the campus restaurants.
 */
data class DiningEntities(
    val bg: String = "",
    val icon: String = "",
    val title: String = "",
    val desc: String = "",
    val restaurants: ArrayList<RestaurantsEntity> = arrayListOf()
)
