/*
 * Runs two kinds of search. Keyword search calls the remote endpoint with the current user's token
 * and meeting id, then maps the result to an entity. Room and desk search instead loads every map
 * group, collects their floor ids, fetches those floors' resources, caches them in mMarks, then
 * filters by name and pages the list locally. Results are delivered on the Android main thread.
 */
package com.ixrodex.universal.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.universal.source.entities.UniversalSearchEntity
import com.ixrodex.universal.source.entities.UniversalSearchResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

object UniversalSearchApi : BasicApi<UniversalSearchApi.UniversalSearchService>(UniversalSearchService::class.java) {
    /**
     * Cleared and refilled on each successful requestMarks, so it holds only the latest fetch.
     */
    private val mMarks = arrayListOf<ResourceEntity>()

    /**
     * 通用搜索
     */
    fun universalSearch(path: UniversalSearchType, keyword: String, index: Int, pageSize: Int = 5): Single<UniversalSearchEntity> {
        return api.universalSearch(path.path, user().token, meeting().id, keyword, index, pageSize)
                .map { it.toEntity() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 通用搜索-房间/工位
     */
    fun universalMarks(type: UniversalSearchType, keyword: String, index: Int, pageSize: Int = 5): Single<Pair<Int, List<ResourceEntity>>> {
        return universalMarks(keyword).filter {
            (it.isRoom && type == UniversalSearchType.ROOMS) || (it.isDesk && type == UniversalSearchType.DESKS)
        }
                .skip((index - 1) * pageSize.toLong())
                .toList()
                .map<Pair<Int, List<ResourceEntity>>> {
                    // The first value counts the matches from the skip point on, not all matches:
                    // with 12 matches, index 2 and pageSize 5, it returns 7 with the first 5
                    // items.
                    if (it.size > pageSize) {
                        it.size to it.subList(0, pageSize)
                    } else {
                        it.size to it.subList(0, it.size)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 通用搜索-房间/工位
     */
    fun universalMarks(keyword: String = ""): Observable<ResourceEntity> {
        return requestMarks()
                .toObservable()
                .flatMap {
                    Observable.fromIterable(it)
                }
                .filter {
                    (keyword.isEmpty() || it.name?.contains(keyword, true)
                            ?: false) && !it.externalId.isNullOrEmpty()
                }
    }

    private fun requestMarks(): Single<java.util.ArrayList<ResourceEntity>> {
        return SpacesBus.getMapsGroups()
                .toApiEntity()
                .flatMap {
                    val floor = arrayListOf<MapEntity>()
                    // Floors from all groups are merged, and a null floor list counts as empty.
                    it.forEach { mapsGroup ->
                        floor += (mapsGroup.floors ?: listOf())
                    }

                    // Null and empty floor ids are removed before the resource request.
                    SpacesBus.getMapsResources(floor.mapNotNull {
                        it.id
                    }.filter {
                        it.isNotEmpty()
                    }.toTypedArray())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    // This runs after observeOn, so the cache is written on the main thread.
                    mMarks.clear()
                    mMarks.addAll(it)
                }
    }

    interface UniversalSearchService {
        @GET("/m/universal-search/{path}")
        fun universalSearch(@Path("path") path: String,
                            @Query("token") token: String,
                            @Query("meetingId") meetingId: String,
                            @Query("keyword") keyword: String,
                            @Query("index") index: Int,
                            @Query("pageSize") pageSize: Int): Single<UniversalSearchResult>
    }
}
