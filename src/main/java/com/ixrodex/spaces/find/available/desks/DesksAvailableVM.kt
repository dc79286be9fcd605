/*
 * Holds the list of available desks for one time window. notifyChangeData fetches seat
 * availability for a map and keeps the full result in mSource. realFilter then builds mEntities
 * from it using the current keywords. observeOn moves doOnSuccess to the main thread, so both
 * fields are written there. Each reload reapplies the last filter text.
 */
package com.ixrodex.spaces.find.available.desks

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
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class DesksAvailableVM(
    private val start: Long,
    private val end: Long
) : BasicAvailableVM() {
    /**
     * Unfiltered result of the latest load; realFilter reads it and clear leaves it untouched.
     */
    var mSource: List<ResourceFreeBusyDecorator> = arrayListOf()
    /**
     * Last filter text, kept so a reload can reapply it; the empty default matches every entry
     * whose name is non-null.
     */
    var mKeywords: String = ""

    companion object {

        /**
         * Needed because the constructor takes the time window, which the plain NewInstanceFactory
         * cannot supply.
         */
        fun factory(mStartTime: Long, mEndTime: Long): ViewModelProvider.NewInstanceFactory {
            return object : ViewModelProvider.NewInstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DesksAvailableVM(mStartTime, mEndTime) as T
                }
            }
        }
    }

    override fun nearbyQuery(): String? {
        return "desk"
    }

    val mEntities: MutableLiveData<List<ResourceFreeBusyDecorator>> =
        MutableLiveData<List<ResourceFreeBusyDecorator>>().apply {
            value = arrayListOf()
        }

    /**
     * Matching is a case-sensitive substring test on name, and entries with a null name never
     * pass; for example, filter "A" keeps "Desk A" but not "desk a".
     */
    override fun realFilter(filter: String) {
        mKeywords = filter
        mEntities.value =
            mSource.filter { it.name?.contains(filter) == true }
    }

    override fun notifyChangeData(
        fragment: BasicFragment,
        placemarks: List<ResourceEntity>,
        entity: MapEntity
    ): Single<out List<ResourceFreeBusyDecorator>> {
        // Division truncates, so 90_500 ms becomes 90 s; the Single is lazy, and mSource updates
        // only once the caller subscribes.
        return Single.just(
            placemarks.filter { it.isDesk }
        )
            .flatMap {
                // times are converted from milliseconds to seconds
                SpacesBus.seats().getSeatsAvailable(
                    entity.id ?: "",
                    start / 1000,
                    end / 1000
                ).toApiEntity()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // Stored before filtering so realFilter reads the new data.
                mSource = it
                realFilter(mKeywords)
            }
    }

    /**
     * Only the visible list is emptied; mSource and mKeywords stay, so a later realFilter call
     * brings entries back.
     */
    override fun clear() {
        mEntities.value = arrayListOf()
    }
}
