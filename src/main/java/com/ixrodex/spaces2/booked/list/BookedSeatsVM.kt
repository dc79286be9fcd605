/*
 * Desk reservations of the signed-in user for the legacy desk page. The view model keeps the full
 * list from the desk service and remembers the last window asked for. Each request either fetches
 * anew or reuses that list, keeps the bookings overlapping the window and publishes them on the
 * main thread as SeatsEventEntity rows. Nothing runs until the returned Single is subscribed.
 * endReservation leaves both lists untouched, so the caller must reload to see the change.
 */
package com.ixrodex.spaces2.booked.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.api.exception.RemoteException
import com.ixrodex.spaces.source.entites.SeatsEventEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in user's desk reservations for the legacy desk page: loads them from the desk
 * service, shows those of the chosen window as SeatsEventEntity rows and ends a reservation.
 */
class BookedSeatsVM : ViewModel(), IBookings {

    /**
     * Unfiltered list from the last successful fetch; null until one succeeds.
     */
    private var mSource: List<ResourceBookDecorator>? = null
    private var mStart = 0L
    /**
     * With this default window, a reload before any window was set keeps every booking that starts
     * before Long.MAX_VALUE and ends after 0.
     */
    private var mEnd = Long.MAX_VALUE

    val mDisplay = MutableLiveData<List<SeatsEventEntity>>().apply { value = arrayListOf() }

    /**
     * Reloads the reservations for the last window asked for.
     */
    fun notifyChangeData(): Single<List<ResourceBookDecorator>> = notifyChangeData(true, mStart, mEnd)

    override fun notifyChangeData(refresh: Boolean, start: Long, end: Long): Single<List<ResourceBookDecorator>> {
        // The window is stored before loading, so the no-argument reload reuses it even after a
        // failed request.
        mStart = start
        mEnd = end
        val source = mSource
        // refresh = false reuses the cached list; without a cache it still fetches.
        val single = if (refresh || source == null) {
            SpacesBus.seats().getUserSeats()
                .map { response ->
                    if (response.isError()) throw RemoteException(response.message ?: response.error ?: "")
                    // Null data counts as no bookings. An error reply fails the Single with
                    // RemoteException and leaves the cache unchanged.
                    response.data ?: arrayListOf()
                }
                .doOnSuccess { mSource = it }
        } else Single.just(source)
        // Strict overlap: a 9:00–10:00 booking stays for a 9:30–11:00 window but not for
        // 10:00–11:00. mDisplay is set after the switch to the main thread.
        return single
            .map { events -> events.filter { it.after < end && it.before > start } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { events -> mDisplay.value = events.map { it.toSeatsEvent() } }
    }

    /**
     * Cancels the reservation; true once the desk service accepted it.
     */
    fun endReservation(event: SeatsEventEntity): Single<Boolean> =
        SpacesBus.seats().deleteSeatEvent(event.reservation_id ?: "")
            .map { it.isError().not() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Times become decimal strings of epoch millis, which SeatsEventEntity reads back as numbers.
     * The zone index and count stay empty.
     */
    private fun ResourceBookDecorator.toSeatsEvent() = SeatsEventEntity(
        reservation_id = reservationId,
        seat_id = resourceId,
        seat_name = name,
        location = listOfNotNull(buildingName, floorName).joinToString(", "),
        meridian_id = externalId,
        start = after.toString(),
        end = before.toString()
    )

    /**
     * The factory ignores the class it is asked for and always builds a BookedSeatsVM.
     */
    companion object {
        fun factory(): ViewModelProvider.NewInstanceFactory = object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = BookedSeatsVM() as T
        }
    }
}
