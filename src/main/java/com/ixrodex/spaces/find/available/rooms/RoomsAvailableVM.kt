/*
 * Finds bookable rooms or desks for a time window and narrows them by capacity, amenities and a
 * name keyword for display. notifyChangeData keeps resources of the chosen kind, queries
 * availability with second-based times and keeps only results that match a known resource. It then
 * applies the capacity, amenity and busy checks and stores the survivors in mSource. realFilter
 * publishes the subset matching the keyword to mEntities, so it shows nothing new until mSource
 * has been filled.
 */
package com.ixrodex.spaces.find.available.rooms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces.find.available.basic.BasicAvailableVM
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.toNumber

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class RoomsAvailableVM(
    val start: Long,
    val end: Long,
    private val mCapacity: Int,
    private val mAmenities: ArrayList<String>,
    val isDesks: Boolean
) : BasicAvailableVM() {

    var mSource: List<ResourceFreeBusyDecorator> = ArrayList()

    override fun nearbyQuery(): String {
        return if (isDesks) "desk" else "conference_room"
    }

    override fun notifyChangeData(
        fragment: BasicFragment,
        resources: List<ResourceEntity>,
        entity: MapEntity
    ): Single<out List<ResourceFreeBusyDecorator>> {
        return Single.just(resources.filter { if (isDesks) it.isDesk else it.isRoom })
            .flatMap {
                // Start and end times are in milliseconds, the API expects seconds
                if (isDesks) {
                    // Desks are queried by the map's id, while rooms are queried by the ids of the
                    // filtered resources.
                    SpacesBus.seats().getSeatsAvailable(entity.id ?: "", start / 1000, end / 1000).toApiEntity()
                } else {
                    SpacesBus.rooms().getRoomsAvailable(
                        start / 1000, end / 1000,
                        it.mapNotNull { it.resourceId }
                    ).toApiEntity()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // Keep only results that match a known resource, decorating them with its data
                        it.filter { decorator ->
                            resources.firstOrNull {
                                it.resourceId == decorator.resourceId
                            }?.let {
                                decorator.decorateTo(it)
                                true
                            } ?: false
                        }
                    }
            }.map {
                it.filter {
                    val strings: List<String> = it.featureInstances?.map {
                        it.toLowerCase(Locale.ROOT)
                    } ?: arrayListOf()
                    // Matching ignores case, and every requested amenity must appear, so
                    // ["Projector"] matches features ["projector", "tv"]. An empty amenity list
                    // matches every result.
                    val match = mAmenities.all { strings.contains(it.toLowerCase(Locale.ROOT)) }
                    // A result passes only if its capacity, converted with toNumber, is at least
                    // the requested one and it has no busy times.
                    toNumber(it.capacity) >= mCapacity && it.busy_time.isEmpty() && match
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Reapplying the last keyword keeps the visible list in step with the newly loaded
                // data.
                mSource = ArrayList(it.filter { !it.error && !it.busy })
                realFilter(mKeywords)
            }
    }

    var mKeywords = ""

    override fun realFilter(filter: String) {
        mKeywords = filter
        // The name match is case-sensitive, an empty keyword keeps every named item, and items
        // with a null name are never shown.
        mEntities.value = mSource.filter { it.name?.contains(filter) == true }
    }

    val mEntities = MutableLiveData<List<ResourceFreeBusyDecorator>>()

    companion object {
        fun factory(
            mStartTime: Long,
            mEndTime: Long,
            mCapacity: Int,
            amenities: ArrayList<String>,
            isDesks: Boolean
        ): ViewModelProvider.NewInstanceFactory {
            return object : ViewModelProvider.NewInstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The constructor takes arguments, so this factory supplies them where a plain
                    // no-argument factory could not.
                    return RoomsAvailableVM(mStartTime, mEndTime, mCapacity, amenities, isDesks) as T
                }
            }
        }
    }

    override fun clear() {
        // Only the displayed list is emptied. mSource is kept, so a later realFilter call shows
        // its results again.
        mEntities.value = ArrayList()
    }
}
