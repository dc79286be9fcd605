/*
 * Converts a source value of type T into a response holding map groups.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.MapsGroupEntity

interface IMapGroupsAdapter<in T> {
    fun transform(entity: T): ApiResponse<List<MapsGroupEntity>>
}
