/*
 * Converts a response of type T into a response of ResourceRelogixStatusDecorator items.
 */
package com.ixrodex.spaces2.entities.adapter

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator

interface ISeatsRelogixAdapter<in T> {
    fun transform(response: T): ApiResponse<List<ResourceRelogixStatusDecorator>>
}
