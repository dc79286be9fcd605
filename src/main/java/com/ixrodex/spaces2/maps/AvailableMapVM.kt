/*
 * Holds the state of a maps screen: groups of floor maps, the selected map, a start time, and
 * per-resource availability lists, all as LiveData the fragment observes. Observers registered in
 * init connect them, so changing the map id or the start time re-resolves the selected map and
 * starts a fresh status load. Loading the resources for a map starts a room availability request,
 * while desk free/busy and sensor statuses are zipped with that load. Both room and desk results
 * are appended to one shared free/busy list, which each new load clears first. Requests are bound
 * to the owner's lifecycle through AutoDispose.
 */
package com.ixrodex.spaces2.maps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showUnauthorized
import com.ixrodex.api.entity.subscribe
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.toArrayList
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.common.ext.truncate2Day
import com.melvetix.common.ext.truncate2Min
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.ZonedDateTime

/**
 * A view model to handle all data on maps screen
 * This class effectively tracks map fragment lifecycle reacting to arguments and data changes
 * Constructor takes a link to the parent fragment to get data and call API methods; the view model
 * outlives it across a configuration change, so the recreated fragment sets itself here again
 * */
class AvailableMapVM(var lifecycle: LifecycleOwner) : ViewModel() {
    /**
     * True while any request is in flight; set on subscribe and cleared in doFinally or when the
     * user cancels the unauthorized prompt.
     */
    val mLoadingLiveData = MutableLiveData<Boolean>()
    /**
     * Id of the selected floor map; null clears the selected map, and every change reloads
     * statuses.
     */
    val mMapIdLiveData = MutableLiveData<String>()
    /**
     * Loaded groups; their floors are flattened into one list when resolving the selected map by
     * id.
     */
    var mMapsLiveData = MutableLiveData<List<MapsGroupEntity>>()
    /**
     * The floor map whose id equals mMapIdLiveData, or null when no loaded floor matches.
     */
    val mMapLiveData = MutableLiveData<MapEntity>()
    /**
     * Start of the viewed timeframe, kept on a 30-minute boundary with seconds dropped by the
     * setters below.
     */
    val mStartTimeLiveData = MutableLiveData<ZonedDateTime>()

    /**
     * Called at the start of each status request so the UI can react; the default does nothing.
     */
    var onResourceRefreshListener: () -> Unit = {
        //Does nothing in purpose
    }

    /**
     * Desk entries from the seat request and room entries from the rooms request, each decorated
     * with its matching resource.
     */
    val mResourcesFreeBusyLiveData = MutableLiveData<List<ResourceFreeBusyDecorator>>()
    /**
     * Sensor statuses matched to resources by sensorId.
     */
    val mResourcesRelogixLiveData = MutableLiveData<List<ResourceRelogixStatusDecorator>>()
    /**
     * Every resource of the current map; the desks-only subset goes into the next field.
     */
    val mAllResourcesLiveData = MutableLiveData<List<ResourceEntity>>()
    val mAllDeskssLiveData = MutableLiveData<List<ResourceEntity>>()

    private val hasLoadedResourcesMaps = arrayListOf<String>()

    /**
     * Kept so that each new status load disposes the previous zipped request before starting
     * another.
     */
    private var statusDisposable: Disposable? = null
    /**
     * Kept so a new status load also cancels a room availability request still running.
     */
    private var roomsDisposable: Disposable? = null

    init {
        // Runs before the observers below are added, so the start time is never null when
        // forwardTimeFrame, previousTimeFrame or getResourcesStatus read it with !!.
        setStartNowTimeframe()

        // Handles maps arriving after the id: once groups load, the already chosen id is resolved
        // against their floors.
        mMapsLiveData.observeForever { mapsGroup: List<MapsGroupEntity>? ->
            val availableMaps = arrayListOf<MapEntity>()
            mapsGroup?.flatMapTo(availableMaps) { it.floors ?: listOf() }

            if (!mMapIdLiveData.value.isNullOrEmpty()) {
                mMapLiveData.value = availableMaps.firstOrNull { it.id == mMapIdLiveData.value }
            }
        }

        mMapIdLiveData.observeForever { mapId ->
            if (mapId == null) {
                mMapLiveData.value = null
                return@observeForever
            }

            val availableMaps = arrayListOf<MapEntity>()
            mMapsLiveData.value?.flatMapTo(availableMaps) { it.floors ?: listOf() }

            // Leaves the current selection untouched until maps load; the maps observer above
            // resolves it then.
            if (availableMaps.isEmpty()) {
                //do not select a map if we do not have maps loaded
                return@observeForever
            }

            mMapLiveData.value = availableMaps.firstOrNull { it.id == mapId }
        }

        // listen for map changes and request room bookings when have map selected
        mMapIdLiveData.observeForever {
            // Registered after the selection observer, so the map is resolved before statuses are
            // requested for the same id.
            getResourcesStatus()
        }

        // listen for time frame changes and request new data for map
        mStartTimeLiveData.observeForever {
            // observeForever delivers the value already set in init at once, so this runs during
            // construction, but it stops early because no map id is set yet.
            getResourcesStatus()
        }
    }

    fun requestUserLocation() {
        // Selects the floor held in SpacesBus, which in turn triggers map resolution and a status
        // load.
        this.mMapIdLiveData.value = SpacesBus.mSelectedFloorId
    }

    fun getMapsGroups(refresh: Boolean) {
        // On success the groups go into mMapsLiveData, whose observer then resolves the selected
        // map; the request is disposed at ON_DESTROY.
        SpacesBus.getMapsGroups(refresh)
                .subscribeIO()
                .observeMain()
                .doOnSubscribe { mLoadingLiveData.value = true }
                .doFinally { mLoadingLiveData.value = false }
                .toApiEntity()
                .doOnSuccess { mapsGroups -> mMapsLiveData.value = mapsGroups }
                .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))
                .subscribe({ _ -> })
    }

    fun getResourcesStatus() {
        // notify UI that we request a status at the moment
        onResourceRefreshListener()

        // cancel old data
        statusDisposable?.dispose()
        // Results are cleared before the id check, so an empty or null map id leaves both status
        // lists empty.
        roomsDisposable?.dispose()
        mResourcesFreeBusyLiveData.value = listOf()
        mResourcesRelogixLiveData.value = listOf()

        val mapId = mMapIdLiveData.value
        if (mapId.isNullOrEmpty()) return

        // Request bounds run from the start time to the last second of its day; a start of 10:30
        // gives 10:30:00 to 23:59:59 that day, in epoch milliseconds.
        val timeFrom = mStartTimeLiveData.value!!.toEpochMilli()
        val timeTo = mStartTimeLiveData.value!!
                .truncate2Day()
                .plusHours(23L)
                .plusMinutes(59L)
                .plusSeconds(59L)
                .toEpochMilli()

        // Room ids that are blank are dropped before the room availability request, and desks are
        // published separately for the UI.
        val resourcesRequest = SpacesBus
                .getMapResources(mapId, !hasLoadedResourcesMaps.contains(mapId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { mpr ->
                    val rooms = mpr?.data?.resources
                            ?.filter { it.isRoom }
                            ?.filter { it.resourceId.isNullOrEmpty().not() }
                            ?.map { it.resourceId!! }
                            ?: arrayListOf()

                    val desks = mpr?.data?.resources?.filter { it.isDesk }
                    mAllResourcesLiveData.value = mpr?.data?.resources
                    mAllDeskssLiveData.value = desks

                    getRoomsAvailable(
                        timeFrom = timeFrom,
                        timeTo = timeTo,
                        roomsIds = rooms,
                        resources = mpr?.data?.resources
                    )
                }

        // The seat service takes seconds, hence the division by 1000 of both bounds.
        val freeBusyRequest = SpacesBus
                .seats()
                .getSeatsAvailable(mapId, timeFrom / 1000, timeTo / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Zipping makes desk matching wait for both the resource list and the free/busy answer.
        val resourcesFreeBusySequentialRequest =
                resourcesRequest.zipWith(freeBusyRequest)

        // A failed sensor request becomes an empty response, so it cannot fail the whole zip and
        // drop the desk results.
        val relogixRequest = SpacesBus
                .seats()
                .getSeatsRelogixStatus(mapId)
                .onErrorResumeNext { Single.just(ApiResponse()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        // Without an explicit event, AutoDispose ends this subscription at the lifecycle event
        // that matches the owner's current state.
        statusDisposable = resourcesFreeBusySequentialRequest.
                zipWith(relogixRequest).
                doOnSubscribe { mLoadingLiveData.value = true }.
                doFinally { mLoadingLiveData.value = false }.
                autoDispose(AndroidLifecycleScopeProvider.from(lifecycle.lifecycle)).
                subscribe({ seatsStatusPair ->
                    val resources = seatsStatusPair.first.first.data?.resources

                    val freeBusyStatuses = seatsStatusPair.first.second.data
                    // Appends to the current list instead of replacing it, so room entries added
                    // by getRoomsAvailable are kept; both writers run on the main thread.
                    val roomsResourceFreeBusyLiveData = mResourcesFreeBusyLiveData.value?.toArrayList()
                            ?: arrayListOf()

                    // Keeps only statuses whose resourceId names a desk of this map, decorating
                    // each with that resource; unmatched entries are dropped.
                    freeBusyStatuses?.filter { bookingResource ->
                        val entity = resources?.
                                firstOrNull { entity ->
                                    entity.resourceId == bookingResource.resourceId &&
                                            entity.isDesk
                                } ?: return@filter false
                        bookingResource.decorateTo(entity)
                        return@filter true
                    }?.let {
                        roomsResourceFreeBusyLiveData.addAll(it)
                    }
                    mResourcesFreeBusyLiveData.value = roomsResourceFreeBusyLiveData

                    val relogixStatuses = seatsStatusPair.second.data
                    val roomsResourceRelogixLiveData = mResourcesRelogixLiveData.value?.toArrayList()
                            ?: arrayListOf()

                    // Sensor statuses are matched by sensorId alone, with no room or desk check.
                    relogixStatuses?.filter { bookingResource ->
                        val entity = resources?.
                                firstOrNull { entity ->
                                    entity.sensorId == bookingResource.sensorId
                                } ?: return@filter false
                        bookingResource.decorateTo(entity)
                        return@filter true
                    }?.let {
                        roomsResourceRelogixLiveData.addAll(it)
                    }
                    mResourcesRelogixLiveData.value = roomsResourceRelogixLiveData
                }, { it.printStackTrace() })
    }

    private fun getRoomsAvailable(
            timeFrom: Long,
            timeTo: Long,
            roomsIds: List<String>,
            resources: List<ResourceEntity>?
    ) {
        // The cast requires the owner to be a BasicFragment; any other LifecycleOwner makes this
        // throw.
        roomsDisposable = SpacesBus.rooms()
                .getRoomsAvailable(
                        after = timeFrom / 1000,
                        before = timeTo / 1000,
                        ids = roomsIds
                )
                .subscribeIO()
                .observeMain()
                .showUnauthorized(
                        activity = (lifecycle as BasicFragment).basicActivity,
                        cancel = {
                            /*user canceled unauthorized request*/
                            mLoadingLiveData.value = false
                        },
                        recall = {
                            // retry when token refreshed
                            SpacesBus.rooms()
                                    .getRoomsAvailable(
                                            after = timeFrom / 1000,
                                            before = timeTo / 1000,
                                            ids = roomsIds
                                    )
                        }
                )
                .doOnSubscribe { mLoadingLiveData.value = true }
                .doFinally { mLoadingLiveData.value = false }
                .doOnSuccess { bookings ->
                    // append availability to rooms
                    val roomsResourceFreeBusyLiveData = mResourcesFreeBusyLiveData.value?.toArrayList()
                            ?: arrayListOf()

                    // Same matching as for desks, but only resources flagged as rooms qualify.
                    bookings?.data?.filter { bookingResource ->
                        val entity = resources?.
                                firstOrNull { entity ->
                                    entity.resourceId == bookingResource.resourceId &&
                                            entity.isRoom
                                } ?: return@filter false
                        bookingResource.decorateTo(entity)
                        return@filter true
                    }?.let {
                        roomsResourceFreeBusyLiveData.addAll(it)
                    }
                    mResourcesFreeBusyLiveData.value = roomsResourceFreeBusyLiveData
                }
                .autoDispose(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))
                .subscribe({ _ -> })
    }

    /**
     * Set start time to now, truncated to nearest 30-minutes
     * */
    fun refreshTimeFrame() {
        // Rounds down to the half hour: at 10:47:12 it subtracts 17 minutes to 10:30:12, and
        // truncation gives 10:30:00.
        val newNow = ZonedDateTime.now()
                .let { it.minusMinutes(it.minute % 30L) }
                .truncate2Min()

        // Only moves the start forward: a start of 10:00 becomes 10:30 at 10:47, but a start the
        // user moved to 14:00 stays.
        if (mStartTimeLiveData.value == null) {
            mStartTimeLiveData.value = newNow
        } else {
            // do not move time away of current
            if (mStartTimeLiveData.value!!.isBefore(newNow)) {
                mStartTimeLiveData.value = newNow
            }
        }
    }

    fun forwardTimeFrame() {
        // Steps one half hour, e.g. 10:30 to 11:00; the observer then reloads statuses for the new
        // frame.
        mStartTimeLiveData.value = mStartTimeLiveData.value!!.plusMinutes(30)
    }

    fun previousTimeFrame() {
        mStartTimeLiveData.value = mStartTimeLiveData.value!!.minusMinutes(30)
    }

    /**
     * Unlike refreshTimeFrame, this always overwrites the start time, even one the user moved
     * ahead.
     */
    fun setStartNowTimeframe() {
        //reset time on the map
        mStartTimeLiveData.value = ZonedDateTime.now()
                .let { it.minusMinutes(it.minute % 30L) }
                .truncate2Min()
    }

    companion object {
        /**
         * Lets the view model be built with its owner; since lifecycle is a var, a recreated
         * fragment can assign itself on the retained instance.
         */
        fun factory(lifecycle: LifecycleOwner): ViewModelProvider.NewInstanceFactory =
                object : ViewModelProvider.NewInstanceFactory() {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                            AvailableMapVM(lifecycle) as T
                }
    }

}
