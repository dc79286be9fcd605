/*
 * Converts a room free/busy response into ResourceFreeBusyDecorator items, keeping its code, error
 * and result. For each room it checks every busy interval against four windows that begin at start
 * and last 1800, 3600, 5400 and 7200 seconds, and it keeps one flag per window.
 */
package com.ixrodex.spaces.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces.entities.RoomsAvailableEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.adapter.IRoomsAvailableAdapter

class RoomsAvailableAdapter : IRoomsAvailableAdapter<Any?> {
    override fun transform(start: Long, source: Any?): ApiResponse<List<ResourceFreeBusyDecorator>> {
        // The cast argument selects the typed overload below, so this call does not recurse.
        return transform(start, source as ApiResponse<MutableList<RoomsAvailableEntity>>)
    }


    fun transform(start: Long, source: ApiResponse<MutableList<RoomsAvailableEntity>>): ApiResponse<List<ResourceFreeBusyDecorator>> {
        val productResponse = ApiResponse<List<ResourceFreeBusyDecorator>>()
        productResponse.code = source.code
        productResponse.error = source.error
        productResponse.result = source.result
        productResponse.data = source.data?.map { sourceDiff ->
            var busy1800 = false // 30分钟
            var busy3600 = false // 1小时
            var busy5400 = false // 1.5小时
            var busy7200 = false // 2小时
            sourceDiff.busy_time?.forEach { time ->
                if (ResourceFreeBusyDecorator.isBusy(start, start + 1800, time.start, time.end)) {
                    busy1800 = true
                }
                if (ResourceFreeBusyDecorator.isBusy(start, start + 3600, time.start, time.end)) {
                    busy3600 = true
                }
                if (ResourceFreeBusyDecorator.isBusy(start, start + 5400, time.start, time.end)) {
                    busy5400 = true
                }
                if (ResourceFreeBusyDecorator.isBusy(start, start + 7200, time.start, time.end)) {
                    busy7200 = true
                }
            }
            val busyNow = sourceDiff.busy_time == null || sourceDiff.busy_time?.isEmpty() == true

            // The second argument is true only when the room has at least one busy interval, and
            // the last one is always false.
            val createEntity = ResourceFreeBusyDecorator(
                sourceDiff.busy_time ?: arrayListOf(),
                !busyNow,
                busy1800,
                busy3600,
                busy5400,
                busy7200,
                false
            )
            val da = sourceDiff
            createEntity.featureInstances = da.featureInstances
            // The resource email is tried first, then the placemark id, then the resource id, then
            // an empty string.
            createEntity.resourceId = da.resourceEmail ?: (da.placeMarkId ?: (da.resourceId?:""))
            createEntity
        }

        productResponse.data?.let {
            val dd = it
        }

        return productResponse
    }
}
