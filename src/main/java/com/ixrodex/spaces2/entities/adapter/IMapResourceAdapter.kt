/*
 * Converts a value into a Single map-resource response, using the given meeting and map ids.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.MapResourceEntity
import io.reactivex.Single

interface IMapResourceAdapter<in T> {
    fun transform(t: T, meetingId: String, mapId: String): Single<ApiResponse<MapResourceEntity>>
}
