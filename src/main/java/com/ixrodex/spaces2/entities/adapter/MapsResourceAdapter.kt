/*
 * Stamps each map resource with the external ids of the group and floor whose floor id equals
 * mapId, using the map groups fetched through SpacesBus. The search stops at the first matching
 * floor. If no floor matches, the resources pass through unchanged.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapResourceEntity
import io.reactivex.Single

class MapsResourceAdapter : IMapResourceAdapter<ApiResponse<MapResourceEntity>> {
    override fun transform(resources: ApiResponse<MapResourceEntity>,
                           meetingId: String,
                           mapId: String): Single<ApiResponse<MapResourceEntity>> {
        // Empty or missing resources are returned at once, with no group request.
        if (resources.data?.resources.isNullOrEmpty()) return Single.just(resources)
        return SpacesBus
                .getMapsGroups(false, meetingId)
                .map {
                    // A null group list becomes empty, so the search below finds nothing and
                    // returns the resources unchanged.
                    it.data ?: arrayListOf()
                }
                .map { groups ->
                    search@ for (group in groups) {
                        // Groups whose floors are null are skipped by continue.
                        for (floor in group.floors ?: continue) {
                            if (floor.id == mapId) {
                                resources.data?.resources?.forEach {
                                    it.buildingExternalId = group.externalId
                                    it.floorExternalId = floor.externalId
                                }
                                //stop search other don't match map id
                                break@search
                            }
                        }
                    }
                    resources
                }
    }
}
