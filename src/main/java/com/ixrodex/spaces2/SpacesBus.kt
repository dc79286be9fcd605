/*
 * Loads campus map data for a meeting and keeps per-meeting floor and building selections.
 * getMapsGroups and getMapResources try an in-memory soft-referenced cache, then a request sent
 * with the onlyIfCache() header, then a request sent with the cache() header. Successful responses
 * from either request are written back into the memory cache. getMapsResources merges several
 * getMapResources calls into one flat list. The selection properties read from a soft-referenced
 * map first and fall back to KV, and each write goes to both.
 */
package com.ixrodex.spaces2

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.exception.LocalNotFoundException
import com.ixrodex.api.exception.MemoryNotFoundException
import com.ixrodex.basic.addDebugMsg
import com.ixrodex.spaces.api.SpacesRoomsApi
import com.ixrodex.spaces.api.SpacesSeatsApi
import com.ixrodex.spaces2.entities.MapResourceEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.spaces2.entities.OnlineMeetingEntity
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.spaces2.entities.adapter.MapsGroupAdapter
import com.ixrodex.spaces2.entities.adapter.MapsResourceAdapter
import com.ixrodex.utils.GlobalHelper
import com.google.gson.JsonObject
import com.melvetix.common.base.BasicActivity
import com.melvetix.filebase.kv.KV
import com.melvetix.filebase.kv.insertOrUpdate2DB
import io.reactivex.Single
import java.lang.ref.SoftReference
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * One shared instance, so both memory caches and both selection maps are process-wide and keyed by
 * meeting id.
 */
object SpacesBus : BasicApi<SpacesBus.SpacesService>(SpacesService::class.java) {

    interface SpacesService {
        @GET("m/campus/maps")
        fun maps(
            @Header("Cache-Control") header: String,
            @Query("meetingId") meetingId: String,
            @Query("token") token: String
        ): Single<ApiResponse<List<MapsGroupEntity>>>

        /**
         * The pageName=map query is fixed in the path, and mapId picks one map's resources.
         */
        @GET("m/campusPage/?pageName=map")
        fun resources(
            @Header("Cache-Control") header: String,
            @Query("meetingId") meetingId: String,
            @Query("token") token: String,
            @Query("mapId") mapId: String
        ): Single<ApiResponse<MapResourceEntity>>

        @GET("m/campus/amenities")
        fun amenities(@Query("meetingId") meetingId: String): Single<ApiResponse<JsonObject>>

        @GET("/m/onlinemeeting/create")
        fun addOnlineMeeting(
            @Query("token") token: String, @Query("email") email: String,
            @Query("meetingId") meetingId: String, @Query("title") title: String,
            @Query("start") start: Long, @Query("duration") duration: Long
        ): Single<ApiResponse<OnlineMeetingEntity>>

        @GET("/m/onlinemeeting/cancel")
        fun removeOnlineMeeting(
            @Query("token") token: String, @Query("email") email: String,
            @Query("meetingId") meetingId: String
        ): Single<ApiResponse<JsonObject>>
    }

    fun rooms() = SpacesRoomsApi()

    fun seats() = SpacesSeatsApi()

    /**
     * The GC may clear this reference; every reader then sees a miss, and the next successful load
     * installs a new map.
     */
    private var mSRMapsGroupsCache : SoftReference<HashMap<String, ApiResponse<List<MapsGroupEntity>>>>?
            = SoftReference(HashMap())

    private var mSRMapResourcesCache : SoftReference<HashMap<String, HashMap<String,ApiResponse<MapResourceEntity>>>>?
            = SoftReference(HashMap())

    private var mSelectedFloorIds: SoftReference<HashMap<String, String>>? = null
    /**
     * The KV key is built from the class name and the current meeting id, e.g.
     * "SpacesBus-42-DEFAULT_FLOOR_ID" for meeting 42. It is evaluated at call time, so switching
     * meetings switches keys.
     */
    private fun getSelectedFloorId() = "${javaClass.simpleName}-${GlobalHelper.meeting?.id}-DEFAULT_FLOOR_ID"

    var mSelectedFloorId: String
        get() {
            // If the GC cleared the soft map, a fresh empty map is installed, and the read below
            // falls through to KV.
            val levels = mSelectedFloorIds?.get() ?: HashMap<String, String>().also { levels ->
                mSelectedFloorIds = SoftReference(levels)
            }

            val selectedFloorId = levels[GlobalHelper.meeting?.id]
            // An empty string counts the same as a missing entry, so the persisted KV value (or
            // "") is returned instead.
            if (selectedFloorId.isNullOrEmpty()) {
                return KV.query<String>(getSelectedFloorId()) ?: ""
            }
            return selectedFloorId
        }
        set(value) {
            val levels = mSelectedFloorIds?.get() ?: HashMap<String, String>().also { levels ->
                mSelectedFloorIds = SoftReference(levels)
            }
            // A current meeting is required here; the !! throws if GlobalHelper.meeting is null.
            // The value goes to memory and is then persisted under the same per-meeting key.
            levels[GlobalHelper.meeting!!.id] = value
            value.insertOrUpdate2DB(getSelectedFloorId())
        }

    private var mSelectedBuildingIds: SoftReference<HashMap<String, String>>? = null
    /**
     * Same scheme as the floor key, with the DEFAULT_BUILD_ID suffix.
     */
    private fun getSelectedBuildingId() = "${javaClass.simpleName}-${GlobalHelper.meeting?.id}-DEFAULT_BUILD_ID"

    /**
     * Mirrors mSelectedFloorId: memory first, then KV, with empty treated as unset.
     */
    var mSelectedBuildingId: String
        get() {
            val levels = mSelectedBuildingIds?.get() ?: HashMap<String, String>().also { levels ->
                mSelectedBuildingIds = SoftReference(levels)
            }

            val selectedId = levels[GlobalHelper.meeting?.id]
            if (selectedId.isNullOrEmpty()) {
                return KV.query<String>(getSelectedBuildingId()) ?: ""
            }
            return selectedId
        }
        set(value) {
            val levels = mSelectedBuildingIds?.get() ?: HashMap<String, String>().also { levels ->
                mSelectedBuildingIds = SoftReference(levels)
            }
            levels[GlobalHelper.meeting!!.id] = value
            value.insertOrUpdate2DB(getSelectedBuildingId())
        }

    fun getMapsGroups(
        refresh: Boolean = false,
        meetingId: String? = null
    ): Single<ApiResponse<List<MapsGroupEntity>>> {
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading the campus/maps ...")
        // With refresh, memory and the onlyIfCache() request are skipped. The fresh result still
        // refills the memory cache through remoteMapsGroups.
        return if (refresh) {
            remoteMapsGroups(meetingId?: meeting().id)
                .map {
                    MapsGroupAdapter().transform(it)
                }
        } else {
            // memory first, then the HTTP cache, then the backend
            memoryMapsGroups(meetingId ?: meeting().id)
                .doOnSuccess { BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, loaded campus/maps from memory!") }
                .onErrorResumeNext(
                    localMapsGroups(meetingId ?: meeting().id)
                        .doOnSuccess {  BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms,loaded campus/maps from cache!") }
                )
                .onErrorResumeNext(
                    remoteMapsGroups(meetingId ?: meeting().id)
                        .doOnSuccess {  BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms,loaded campus/maps from backend!") }
                )
                .map {
                    // The adapter runs on whichever source succeeded, so cached and fresh
                    // responses get the same transformation.
                    MapsGroupAdapter().transform(it)
                }
                .doOnSuccess {  BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, loaded the campus/maps done!") }
                .doOnError {  BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded the campus/maps ERROR!") }
        }
    }

    private fun memoryMapsGroups(meetingId: String): Single<ApiResponse<List<MapsGroupEntity>>> =
        mSRMapsGroupsCache?.get()?.get(meetingId).let { cache ->
            if (cache == null || cache.data.isNullOrEmpty()) {
                Single.error(MemoryNotFoundException())
            } else {
                Single.just(cache)
            }
        }

    private fun localMapsGroups(meetingId: String): Single<ApiResponse<List<MapsGroupEntity>>> {
        // An empty or null list becomes LocalNotFoundException so that getMapsGroups falls through
        // to the remote call. Only non-empty responses reach the memory cache.
        return api.maps(onlyIfCache(), meetingId, user().token)
            .flatMap { apiResponse ->
                if (apiResponse.data.isNullOrEmpty()) {
                    Single.error(LocalNotFoundException())
                } else {
                    Single.just(apiResponse)
                }
            }.saveMapsGroup2MemoryCache(meetingId)
    }

    private fun remoteMapsGroups(meetingId: String): Single<ApiResponse<List<MapsGroupEntity>>> {
        return api.maps(cache(), meetingId, user().token)
            .saveMapsGroup2MemoryCache(meetingId)
    }

    private fun Single<ApiResponse<List<MapsGroupEntity>>>.saveMapsGroup2MemoryCache(meetingId: String): Single<ApiResponse<List<MapsGroupEntity>>> {
        // The existing map is reused if still reachable, otherwise a new one is created. It is
        // rewrapped in a new SoftReference each time so the field always points at the map just
        // written.
        return doOnSuccess {
                (mSRMapsGroupsCache?.get()?: HashMap<String, ApiResponse<List<MapsGroupEntity>>>()).apply {
                    this[meetingId] = it
                    mSRMapsGroupsCache = SoftReference(this)
                }
            }
    }

    fun getMapsResources(mapIds: Array<String>, refresh: Boolean = false, meetingId: String? = null): Single<ArrayList<ResourceEntity>> {
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading the all maps' resource, loop to loading from m/campusPage/?pageName=map ...")
        // Rejected up front, because the merge below needs mapIds[0] as its seed.
        if(mapIds.isEmpty()){
            return Single.error(RuntimeException("Map ids can not be empty."))
        }
        else {
            var resFLBuffer = getMapResources(mapIds[0], refresh, meetingId).toFlowable();
            for(i in 1 until mapIds.size) {
                // mergeWith subscribes to all sources together, so list order follows the order
                // responses complete, not the order of mapIds. A single failing map fails the
                // whole result.
                resFLBuffer = resFLBuffer.mergeWith(getMapResources(mapIds[i], refresh, meetingId));
            }
            return resFLBuffer.map { apiResponse ->
                    // take the MapResourceEntity out of the response
                    apiResponse.data
                }
                .toList()
                .flatMap {  mapResourcesBuffer->
                    // put all maps resources to ArrayList<ResourceEntity>
                    val resBuffer = arrayListOf<ResourceEntity>()
                    // Responses with null data or null resources add nothing. For example, maps
                    // with 3 and 2 resources plus one with null resources give a list of 5.
                    for (mapResources in mapResourcesBuffer) {
                        mapResources?.resources?.let {
                            resBuffer.addAll(it)
                        }
                    }
                    // return the ArrayList<ResourceEntity> as data
                    Single.just(resBuffer)
                }
                .doOnSuccess {
                    BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, loaded all maps' resource done!")
                }
                .doOnError {
                    BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded all maps' resource ERROR!")
                }
        }
    }

    fun getMapResources(
        mapId: String,
        refresh: Boolean = false,
        meetingId: String? = null
    ): Single<ApiResponse<MapResourceEntity>> {
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading the campusPage/pageName=map ...")

        // Same source order as getMapsGroups, but the adapter here returns a Single and receives
        // the meeting and map ids.
        return if (refresh) {
            remoteMapResource(meetingId ?: meeting().id, mapId)
                .flatMap { response ->
                    MapsResourceAdapter().transform(response, meetingId?: meeting().id, mapId)
                }
        } else {
            memoryMapResources(meetingId?: meeting().id, mapId)
                .onErrorResumeNext(localMapResources(meetingId?: meeting().id, mapId))
                .onErrorResumeNext(remoteMapResource(meetingId?: meeting().id, mapId))
                .flatMap { response ->
                    MapsResourceAdapter().transform(response, meetingId?: meeting().id, mapId)
                }
                .doOnSuccess { BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, loaded the campusPage/pageName=map done!") }
                .doOnError {  BasicActivity.availableActivity?.addDebugMsg("${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded campusPage/pageName=map ERROR!") }

        }
    }

    private fun memoryMapResources(meetingId: String, mapId: String): Single<ApiResponse<MapResourceEntity>> =
        mSRMapResourcesCache
            ?.get()
            ?.get(meetingId)
            ?.get(mapId).let {
                // Only null data is a miss here; an entity with empty resources is still served
                // from memory.
                if(it?.data == null) {
                    Single.error(MemoryNotFoundException())
                }
                else {
                    Single.just(it)
                }
            }

    private fun localMapResources(meetingId: String, mapId: String): Single<ApiResponse<MapResourceEntity>> =
        api.resources(onlyIfCache(), meetingId, user().token, mapId)
            .flatMap { apiResponse ->
                if(apiResponse.data == null) {
                    Single.error(LocalNotFoundException())
                }
                else {
                    Single.just(apiResponse)
                }
            }.saveMapResources2MemoryCache(meetingId, mapId)

    private fun remoteMapResource(meetingId: String, mapId: String): Single<ApiResponse<MapResourceEntity>> =
        api.resources(cache(), meetingId, user().token, mapId)
            .saveMapResources2MemoryCache(meetingId, mapId)

    private fun Single<ApiResponse<MapResourceEntity>>.saveMapResources2MemoryCache(meetingId: String, mapId: String): Single<ApiResponse<MapResourceEntity>> {
        // In the inner apply, this is the per-meeting map and it is the response. In also, this is
        // the outer map and it is that per-meeting map, which gets (re)stored under meetingId. A
        // missing meeting entry is therefore created.
        return doOnSuccess {
            (mSRMapResourcesCache?.get()?: HashMap()).apply {
                (this[meetingId]?: HashMap()).apply {
                    this[mapId] = it
                }.also {
                    this[meetingId] = it
                }
                mSRMapResourcesCache = SoftReference(this)
            }
        }
    }


    fun amenities() = api.amenities(meetingId = meeting().id)

    /**
     * The duration is (before - after) / 60 with integer division, e.g. after 0 and before 3659
     * give 60. after is sent as start.
     */
    fun addOnlineMeeting(after: Long, before: Long, title:String, meetingId: String? = null) =
        api.addOnlineMeeting(user().token, user().email, meetingId?:meeting().id, title, after, ((before - after)/60))

    /**
     * Only the meeting id identifies what is cancelled; it defaults to the current meeting.
     */
    fun removeOnlineMeeting(meetingId: String? = null) = api.removeOnlineMeeting(user().token, user().email, meetingId?:meeting().id)

}
