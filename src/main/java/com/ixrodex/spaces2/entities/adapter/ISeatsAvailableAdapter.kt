/*
 * Converts a value of type T into a response holding ResourceFreeBusyDecorator items.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator

interface ISeatsAvailableAdapter<in T> {
    fun transform(entity: T): ApiResponse<List<ResourceFreeBusyDecorator>>
}
