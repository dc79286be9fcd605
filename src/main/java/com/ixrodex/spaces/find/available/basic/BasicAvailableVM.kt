/*
 * Turns a floor choice into a screen state: requestByFloors finds the floor by id, requestNearby
 * derives it from the strongest beacon, and both report the floor through onFloor before
 * requestResources loads that floor's resources and passes them to the subclass's
 * notifyChangeData. Each chain fetches on the io scheduler, sets the shared mLoading flag when it
 * subscribes and clears it when it ends, and is disposed once the fragment is destroyed. The
 * outcome reaches callers only through onState; errors are printed, then become NoFound for a
 * floor lookup or Empty for an availability load.
 */
package com.ixrodex.spaces.find.available.basic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrozo.ixrodex.beacon.CxBeacon
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Searches the free resources of one floor: the floor is given (home floor or a picked one) or
 * found near the user. Subclasses query the availability of the floor's resources
 * (notifyChangeData) and filter the result by keywords (realFilter).
 */
abstract class BasicAvailableVM : ViewModel() {

    /**
     * A nearby search reports Pending first and then exactly one of the other three states.
     */
    enum class RequestSates {
        /** Looking for the user's location. */
        Pending,
        /** The floor (or the user's location) can't be found. */
        NoFound,
        /** The floor has no free resource. */
        Empty,
        /** Free resources were found. */
        Succeeded
    }

    /**
     * A single flag shared by every request chain; each chain sets it when it starts and clears it
     * when it ends.
     */
    private val mLoading = MutableLiveData<Boolean>().apply { value = false }

    fun isLoading(): LiveData<Boolean> = mLoading

    fun filterByKeywords(keywords: String) = realFilter(keywords)

    /** The resource type looked for near the user. */
    abstract fun nearbyQuery(): String?

    abstract fun realFilter(filter: String)

    /**
     * Called on the main thread with the floor's resources; only whether the returned list is
     * empty decides between Empty and Succeeded.
     */
    abstract fun notifyChangeData(
        fragment: BasicFragment,
        resources: List<ResourceEntity>,
        entity: MapEntity
    ): Single<out List<ResourceFreeBusyDecorator>>

    abstract fun clear()

    /** Loads the meeting's buildings with their floors. */
    fun requestMapGroups(fragment: BasicFragment, onResult: (List<MapsGroupEntity>) -> Unit) {
        // Null data becomes an empty list, so onResult runs on every successful response.
        SpacesBus.getMapsGroups()
            .map { it.data ?: emptyList() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mLoading.value = true }
            .doFinally { mLoading.value = false }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ onResult(it) }, { it.printStackTrace() })
    }

    /** Finds the floor floorId, reports it, then loads the availability of its resources. */
    fun requestByFloors(
        fragment: BasicFragment,
        floorId: String,
        onState: (RequestSates) -> Unit,
        onFloor: (MapEntity) -> Unit
    ) {
        // Flattens the floors of every building and keeps those whose id equals floorId; the list
        // is empty when none match or when data is null.
        SpacesBus.getMapsGroups()
            .map { response -> response.data.orEmpty().flatMap { it.floors.orEmpty() }.filter { it.id == floorId } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mLoading.value = true }
            .doFinally { mLoading.value = false }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ floors ->
                val floor = floors.firstOrNull()
                if (floor == null) {
                    onState(RequestSates.NoFound)
                } else {
                    // onFloor fires before the availability load starts, so the screen can show
                    // the floor while its resources are still loading.
                    onFloor(floor)
                    requestResources(fragment, floor, onState)
                }
            }, {
                // A failed lookup is reported the same way as an unknown floor.
                it.printStackTrace()
                onState(RequestSates.NoFound)
            })
    }

    /**
     * Finds the floor the user is on: the floor holding the resource whose external id is the
     * address of the strongest Bluetooth beacon in range. Then works as requestByFloors.
     */
    fun requestNearby(
        fragment: BasicFragment,
        onState: (RequestSates) -> Unit,
        onFloor: (MapEntity) -> Unit
    ) {
        // Pending is reported synchronously, before the beacons are checked.
        onState(RequestSates.Pending)
        // Strongest signal first: a higher rssi sorts earlier, so a beacon at -40 is tried before
        // one at -70.
        val beacons = CxBeacon.CB().nearBeacons.sortedByDescending { it.rssi }
        // With no beacon in range no request is made, and the state goes straight from Pending to
        // NoFound.
        if (beacons.isEmpty()) {
            onState(RequestSates.NoFound)
            return
        }
        SpacesBus.getMapsGroups()
            .map { response -> response.data.orEmpty().flatMap { it.floors.orEmpty() } }
            .flatMap { floors ->
                val ids = floors.mapNotNull { it.id }.toTypedArray()
                // The resources of all floors come back from a single call; beacons are then tried
                // in signal order, and the first whose address equals a resource's externalId,
                // ignoring case, decides the floor.
                SpacesBus.getMapsResources(ids).map { resources ->
                    val resource = beacons.asSequence().mapNotNull { beacon ->
                        resources.firstOrNull { it.externalId.equals(beacon.bluetoothAddress, true) }
                    }.firstOrNull()
                    // No matching resource, or no floor with that floorId, gives an empty list,
                    // which becomes NoFound below.
                    val floor = floors.firstOrNull { resource != null && it.id == resource.floorId }
                    listOfNotNull(floor)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mLoading.value = true }
            .doFinally { mLoading.value = false }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ floors ->
                val floor = floors.firstOrNull()
                if (floor == null) {
                    onState(RequestSates.NoFound)
                } else {
                    onFloor(floor)
                    requestResources(fragment, floor, onState)
                }
            }, {
                it.printStackTrace()
                onState(RequestSates.NoFound)
            })
    }

    /**
     * Used by both floor lookups once a floor is known: loads its resources, lets the subclass add
     * availability, and turns the result into Empty or Succeeded.
     */
    private fun requestResources(fragment: BasicFragment, floor: MapEntity, onState: (RequestSates) -> Unit) {
        SpacesBus.getMapResources(floor.id ?: "")
            .map { it.data?.resources.orEmpty() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { notifyChangeData(fragment, it, floor) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mLoading.value = true }
            .doFinally { mLoading.value = false }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                // Only the emptiness of the decorated list is reported here; its contents are left
                // to the subclass.
                onState(if (it.isEmpty()) RequestSates.Empty else RequestSates.Succeeded)
            }, {
                // A failure in the resource load or in notifyChangeData shows as Empty, not
                // NoFound, because the floor itself was already found.
                it.printStackTrace()
                onState(RequestSates.Empty)
            })
    }
}
