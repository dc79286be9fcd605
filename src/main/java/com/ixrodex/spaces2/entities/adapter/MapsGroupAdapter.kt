/*
 * Copies each map group's id and building name onto every floor in that group, editing the
 * response in place and returning the same object.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.MapsGroupEntity

class MapsGroupAdapter : IMapGroupsAdapter<ApiResponse<List<MapsGroupEntity>>> {
    override fun transform(response: ApiResponse<List<MapsGroupEntity>>): ApiResponse<List<MapsGroupEntity>> {
        // A null data list or a group with null floors leaves those entries untouched.
        response.data?.run {
            for (group in this) {
                val groupCache = group
                group.floors?.forEach {
                    it.buildingId = groupCache.id
                    it.buildingName = groupCache.buildingName
                }
            }
        }
        return response
    }
}
