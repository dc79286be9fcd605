package com.ixrodex.templates.infos.entities

/**
 * A row of a templated page is the same row as on the campus info pages.
 */
typealias InfosItemEntity = com.ixrodex.infos.source.entities.info.ItemEntity
