/*
 * Converts a seat availability response into ResourceFreeBusyDecorator items, keeping the
 * response's code, error and result, and a null data list stays null.
 */
package com.ixrodex.spaces.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces.entity.SeatsAvailableEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.adapter.ISeatsAvailableAdapter

class SeatsAvailableAdapter  : ISeatsAvailableAdapter<Any?> {
    override fun transform(source: Any?): ApiResponse<List<ResourceFreeBusyDecorator>> {
        // The cast selects the typed overload, so this call does not recurse.
        return transform(source as ApiResponse<MutableList<SeatsAvailableEntity>>)
    }

    fun transform(source: ApiResponse<MutableList<SeatsAvailableEntity>>): ApiResponse<List<ResourceFreeBusyDecorator>> {
        val productResponse = ApiResponse<List<ResourceFreeBusyDecorator>>()
        productResponse.code = source.code
        productResponse.error = source.error
        productResponse.result = source.result
        productResponse.data = source.data?.map {
            // Seats carry no busy intervals, so the single busy flag fills all four window flags,
            // and an inactive seat is marked as an error.
            ResourceFreeBusyDecorator(
                busy_time = arrayListOf(),
                busy = it.busy,
                busy30 = it.busy,
                busy60 = it.busy,
                busy90 = it.busy,
                busy120 = it.busy,
                error = !it.active
            ).apply { resourceId = it.seat_id }
        }
        return productResponse
    }
}
