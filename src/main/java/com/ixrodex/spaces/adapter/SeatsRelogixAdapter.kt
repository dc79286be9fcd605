/*
 * Converts a seat status API response into one holding resource status decorators, keeping the
 * envelope and mapping each item.
 */
package com.ixrodex.spaces.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces.entity.SeatRelogixStatusEntity
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.ixrodex.spaces2.entities.adapter.ISeatsRelogixAdapter

class SeatsRelogixAdapter : ISeatsRelogixAdapter<ApiResponse<List<SeatRelogixStatusEntity>>> {
    override fun transform(response: ApiResponse<List<SeatRelogixStatusEntity>>): ApiResponse<List<ResourceRelogixStatusDecorator>> {
        val repository = ApiResponse<List<ResourceRelogixStatusDecorator>>()

        // Code, error and result are copied unchanged, so callers see the same status.
        repository.code = response.code
        repository.error = response.error
        repository.result = response.result

        // Null data stays null rather than empty; each seat becomes one decorator with its sensor
        // id set after construction.
        repository.data = response.data?.map {
            val devEntity = ResourceRelogixStatusDecorator(it.isOccupied, it.updatedTime)
            devEntity.sensorId = it.sensorId
            devEntity

        }

        return repository
    }


}
