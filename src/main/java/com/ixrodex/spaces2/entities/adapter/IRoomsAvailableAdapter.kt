/*
 * Converts a value of type T and a start value into a response of free/busy decorators.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator

interface IRoomsAvailableAdapter<in T> {
    fun transform(start: Long, entity: T): ApiResponse<List<ResourceFreeBusyDecorator>>
}
