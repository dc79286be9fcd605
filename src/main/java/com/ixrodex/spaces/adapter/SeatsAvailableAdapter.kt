package com.ixrodex.spaces.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces.entity.SeatsAvailableEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.adapter.ISeatsAvailableAdapter

class SeatsAvailableAdapter  : ISeatsAvailableAdapter {
    override fun transform(source: Any?): ApiResponse<out Any?> {
        return transform(source as ApiResponse<MutableList<SeatsAvailableEntity>>)
    }

    /**
     * A seat has only one busy flag, so all four window flags copy it and the busy times stay
     * empty. An inactive seat is marked disabled.
     */
    fun transform(source: ApiResponse<MutableList<SeatsAvailableEntity>>): ApiResponse<List<ResourceFreeBusyDecorator>> {
        val productResponse = ApiResponse<List<ResourceFreeBusyDecorator>>()
        productResponse.code = source.code
        productResponse.error = source.error
        productResponse.result = source.result
        productResponse.data = source.data?.map {
            ResourceFreeBusyDecorator(
                busyTimes = arrayListOf(),
                isBusy = it.busy,
                busy15 = it.busy,
                busy30 = it.busy,
                busy45 = it.busy,
                busy60 = it.busy,
                isDisable = !it.active
            ).apply { resourceId = it.seat_id }
        }
        return productResponse
    }
}
