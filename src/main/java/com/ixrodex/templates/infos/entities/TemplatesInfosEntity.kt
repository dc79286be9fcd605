package com.ixrodex.templates.infos.entities

/**
 * A templated campus page: header (background, icon, title, description), its rows and a bottom image.
 */
data class TemplatesInfosEntity(
    val bg: String? = null,
    val icon: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val bg_bottom: String? = null,
    var list: List<InfosItemEntity>? = null
)
