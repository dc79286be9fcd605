/*
 * Wraps the meeting endpoints of MeetingsService in Rx streams, passing the user token on every
 * request and composing each result with io2main. getMeetingFromList builds on meetings: it
 * flattens a list into single meetings and takes the first one whose id matches.
 */
package com.ixrodex.main.source.meetings.source

import com.ixrodex.AppConfig
import com.ixrodex.api.BasicApi
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.MessageInfo
import com.ixrodex.utils.io2main
import io.reactivex.Observable
import io.reactivex.Single

class MeetingsApi : BasicApi<MeetingsService>(MeetingsService::class.java) {

    fun meeting(meetingId: String = meeting().id) = api.meeting(user().token, meetingId).compose(io2main()).doOnSuccess { }

    // Searches the cached list first, then the remote list, and falls back to the single-meeting endpoint.
    fun getMeetingFromList(meetingId: String) = Observable.concat(meetings(true).toObservable().flatMap { Observable.fromIterable(it) }.filter { it.id == meetingId },
            meetings().toObservable().flatMap { Observable.fromIterable(it) }.filter { it.id == meetingId }).
            firstOrError().
            onErrorResumeNext {
                it.printStackTrace()
                // Any failure lands here, including neither list holding the id; concat stops at
                // the first error, so a failed cached request skips the remote list too.
                api.meeting(user().token, meetingId)
            }.
            compose(io2main())
    /**
     * Picks the endpoint from AppConfig.useV2Api; the V2 branch unwraps data.list so both branches
     * return the same list type.
     */
    fun meetings(useCache: Boolean = false): Single<ArrayList<Meeting>> {
        val single: Single<ArrayList<Meeting>>
        if (AppConfig.useV2Api) {
            single = if (useCache) {
                api.meetingsV2(user().token, cache()).map { it.data.list }
            } else {
                api.meetingsV2(user().token, noCache).map { it.data.list }
            }
        } else {
            single = if (useCache) {
                api.meetingsV1(user().token, cache())
            } else {
                api.meetingsV1(user().token, noCache)
            }
        }

        return single.compose(io2main())
                .doOnSuccess { }
    }

    fun getUserInfoCount() = api.getUserInfoCount(user().token).compose(io2main())
}
