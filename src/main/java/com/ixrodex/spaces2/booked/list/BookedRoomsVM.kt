/*
 * Fetches either the user's desk bookings or room events, caches the raw response, and publishes a
 * list filtered by booking type and time window to the screen through mDisplay. notifyChangeData
 * is the single entry point: with refresh it goes to the network and replaces mSource, and without
 * it it replays mSource. The factory passes the lifecycle in, and the code casts it to
 * BasicFragment, so it must be one.
 */
package com.ixrodex.spaces2.booked.list

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showUnauthorized
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces.source.SpacesApi
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.SpacesFragment
import com.ixrodex.spaces2.api.ISpacesRoomsApi
import com.ixrodex.spaces2.api.ISpacesSeatsApi
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.melvetix.common.base.BasicFragment
import io.reactivex.Single

/**
 * Wraps the signed-in user's desk or room bookings; it serves them from the last response and
 * exposes the filtered list to the screen. The view model outlives its fragment across a
 * configuration change, so the fragment sets itself as lifecycle again each time it is made.
 */
class BookedRoomsVM(var lifecycle: LifecycleOwner, val mBookingsType : BookingsTypes?) : ViewModel() , IBookings {

    /**
     * Null until the first refresh succeeds; a non-refresh call before then replays an empty
     * ApiResponse instead.
     */
    var mSource : ApiResponse<List<ResourceBookDecorator>>? = null
    val mDisplay = MutableLiveData<List<ResourceBookDecorator>>()


    /**
     * A booking is kept only if it overlaps the window strictly, so after=150 and before=250 with
     * start=200 and end=300 passes, but before=200 with start=200 fails.
     */
    override fun notifyChangeData(refresh: Boolean, start : Long, end : Long): Single<List<ResourceBookDecorator>> {
        var single = if (refresh) {
            (if (mBookingsType == BookingsTypes.BOOKINGS_DESK)
                SpacesBus.seats().getUserSeats() else SpacesBus.rooms().getUserRoomEvents())
                .doOnSuccess {
                    // The sync runs only when data is present, but mSource is replaced even when
                    // data is null.
                    if (it.data != null) SpacesApi.syncEvents(it.data!!)
                    mSource = it
                }
        } else Single.just(mSource ?: ApiResponse())


        // Results are observed on the main thread, so the doOnSuccess that sets mDisplay.value (a
        // main-thread-only LiveData call) is allowed. On an unauthorized response, cancel pops up
        // to two enclosing SpacesFragments, and recall hands back the same single, so a retry
        // repeats the fetch or the replay.
        return single
            .subscribeIO()
            .observeMain()
            .showUnauthorized(
                activity = (lifecycle as BasicFragment).basicActivity,
                cancel = {
                    ((lifecycle as BasicFragment).parentFragment?.parentFragment as? SpacesFragment)?.pop()
                    ((lifecycle as BasicFragment).parentFragment as? SpacesFragment)?.pop()
                },
                recall = { single }
            )
            .toApiEntity()
            .doOnSuccess {
                // Filters by type first, then by the time window; a null list ends up as an empty
                // one.
                mDisplay.value = (if (mBookingsType == BookingsTypes.BOOKINGS_DESK)
                    filter2Desks(it) else filter2Meeting(it))
                    ?.filter { x -> x.after < end && x.before > start }
                    ?: ArrayList()
            }


    }

    private fun filter2Desks(events:List<ResourceBookDecorator>?):List<ResourceBookDecorator>?
        = events?.filter { it.isDesk }


    private fun filter2Meeting(events:List<ResourceBookDecorator>?): List<ResourceBookDecorator>? =
        events?.filter { it.isRoom }


    fun getUserRoomEvent(reservationId : String?): Single<ResourceBookDecorator> {
        // A null id is sent as an empty string.
        return SpacesBus.rooms().getUserRoomEvent(reservationId?:"").toApiEntity()
    }

    companion object {

        fun factory(
            bookingsType: BookingsTypes?,
            lifecycle: LifecycleOwner
        ) : ViewModelProvider.NewInstanceFactory
        = object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                // modelClass is ignored; this always builds a BookedRoomsVM and relies on an
                // unchecked cast.
                return BookedRoomsVM(lifecycle, bookingsType) as T
            }
        }
    }

    init {
        // Observers get an empty list rather than null before the first load finishes.
        mDisplay.value = ArrayList()
    }

}
