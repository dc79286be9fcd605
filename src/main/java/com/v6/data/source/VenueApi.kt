/*
 * Loads the current user's meetings through apiServices and stores each fetched list by calling
 * save on every meeting. getMeeting finds one meeting by id in those lists. It checks a
 * network-fresh list first, then a cache-first list, and falls back to a single-meeting request.
 * getMeetingList picks a service endpoint by build flavor, and a cache-first or network-only path
 * by usingCache.
 */
package com.v6.data.source

import com.v6.ui.test.V62Meeting
import com.cyrozo.ixrodex.BuildConfig
import com.cyrozo.ixrodex.temp.BaseApi

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

class VenueApi : BaseApi() {

    fun getMeeting(id: String): Single<V62Meeting> {
        val memCacheFlat = getMeetingList(true)
            .flatMap { meetings -> Observable.fromIterable(meetings) }
            .filter { meeting -> meeting.id == id }
        // Concat subscribes to remote first and to memCacheFlat only if remote completes without a
        // matching meeting.
        val remote = getMeetingList(false)
            .flatMap { meetings -> Observable.fromIterable(meetings) }
            .filter { meeting -> meeting.id == id }
        //先从网络数据中查找，没有时再从缓存中查找
        var concat = Observable.concat(remote, memCacheFlat)
            .firstOrError()
            //如果错误则请求网络
            .onErrorResumeNext(Function { throwable ->
                throwable.printStackTrace()
                // This is also reached when neither list holds the id, since firstOrError then
                // signals NoSuchElementException.
                apiServices.getMeeting(user.token, id)
            })
        return concat
    }

    fun getMeetingList(usingCache: Boolean): Observable<List<V62Meeting>> {
        // One build flavor uses the V2 endpoint; every other flavor falls through to the requests
        // below.
        if (BuildConfig.FLAVOR == "cognizant") {
            return if (usingCache) {
                // The only-if-cached request runs first. If it emits, firstOrError keeps that
                // result and the no-cache request is never subscribed. It runs only if the first
                // completes empty, and an error from the first ends the chain.
                Observable.concat(
                    apiServices.getMeetingsCacheV2(user.token, "public,only-if-cached, max-stale=2592000"),//获取缓存
                    apiServices.getMeetingsCacheV2(user.token, "public, no-cache"))//获取最新数据
                    .firstOrError()
                    .toObservable()
                    .map { result -> result.data }
                    .doOnNext { v62Meetings -> saveMeetingToDB(v62Meetings) }
            } else {
                apiServices.getMeetingsCacheV2(user.token, "public, no-cache")
                    .map { result -> result.data }
                    .doOnNext { v62Meetings -> saveMeetingToDB(v62Meetings)
                    }
            }
        }


        return if (usingCache) {
            Observable.concat(
                apiServices.getMeetingsCache(user.token, "public,only-if-cached, max-stale=2592000"),//获取缓存
                apiServices.getMeetingsCache(user.token, "public, no-cache"))//获取最新数据
                .firstOrError()
                .toObservable()
                .map { result -> result.data }
                .doOnNext { v62Meetings -> saveMeetingToDB(v62Meetings) }
        } else {
            apiServices.getMeetingsCache(user.token, "public, no-cache")
                .map { result -> result.data }
                .doOnNext { v62Meetings -> saveMeetingToDB(v62Meetings)
                }
        }
    }

    private fun saveMeetingToDB(v62Meetings: List<V62Meeting>) {
        // This runs on the caller's thread. If one save throws, the error is printed and the
        // remaining meetings are not saved.
        Observable.fromIterable(v62Meetings)
            .subscribe({ meeting -> meeting.save() }, { throwable -> throwable.printStackTrace() })
    }

}
