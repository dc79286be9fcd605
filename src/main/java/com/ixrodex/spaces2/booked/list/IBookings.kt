/*
 * Lets other code ask a bookings screen to reload data between start and end and get back the
 * resulting list.
 */
package com.ixrodex.spaces2.booked.list

import com.ixrodex.spaces2.entities.ResourceBookDecorator

import io.reactivex.Single

interface IBookings {
    fun notifyChangeData(refresh: Boolean = false, start: Long, end: Long): Single<List<ResourceBookDecorator>>
}
