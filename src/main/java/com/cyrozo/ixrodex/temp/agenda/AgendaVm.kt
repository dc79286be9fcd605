package com.cyrozo.ixrodex.temp.agenda

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The agenda page's state: the sessions by day (TopItem, in start order) and whether only my
 * agenda is shown.
 */
class AgendaVm {
    val api = AgendaApi()
    val days = ObservableField<List<TopItem>>(listOf())
    val onlyMine = ObservableBoolean(false)
    private var all: List<AgendaVo> = listOf()

    /** Loads the sessions (from the HTTP cache when useCache) and regroups them. */
    fun load(useCache: Boolean): Single<List<TopItem>> =
        api.getAgendaList(useCache, type = "all")
            .map { it.data ?: listOf() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                all = it
                regroup()
            }
            .map { days.get() ?: listOf() }

    fun regroup() {
        val shown = if (onlyMine.get()) all.filter { it.isAdded } else all
        days.set(shown.sortedBy { it.startDateTime }
            .groupBy { com.cyrozo.ixrodex.temp.CxTimes.covertCustom(it.startDateTime, "yyyy-MM-dd", TargetTimeZone = agendaDateTimeZone(it.timezone ?: "GMT")) }
            .map { (key, list) -> TopItem(key, list.first().startDateTime, list.toMutableList()) })
    }
}
