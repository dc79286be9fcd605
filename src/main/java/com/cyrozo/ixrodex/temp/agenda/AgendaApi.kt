/*
 * Wraps the agenda and attendee calls of getApiServices, supplying token, meeting id and user
 * email from BaseApi. Attendee lists page through the shared attendeePageIndex: a refresh resets
 * it and fetches the first page, each successful load advances it, and loadMore requests whatever
 * page it points at. Agenda lists come from cache or network, and the network path stores a
 * timestamp in Paper that cached reads reuse. The update methods post a JSON body and map the
 * JsonObject reply into Result.
 */
package com.cyrozo.ixrodex.temp.agenda

import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.entity.AttendeeVo
import com.cyrozo.ixrodex.temp.BaseApi

import io.paperdb.Paper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

class AgendaApi : BaseApi() {
    /**
     * Next page to request; it starts at 0 and only increases in doOnSuccess, so a failed load
     * retries the same page.
     */
    private var attendeePageIndex = 0

    fun refreshAttendeeList(
        useCache: Boolean = false,
        agendaId: String,
        keyword: String = ""
    ): Single<AttendeeVo> {
        // The reset happens when the method is called, not when the Single is subscribed.
        attendeePageIndex = 0
        val value = if (useCache)
            getApiServices().getAttendee2(
                getToken(),
                getMeetingId(),
                0,
                0,
                agendaId,
                null,
                keyword,
                null,
                getFromCache()
            ) else
            getApiServices().getAttendee2(
                getToken(),
                getMeetingId(),
                0,
                0,
                agendaId,
                null,
                keyword,
                null,
                getFromNetwork()
            )
        // After a refresh succeeds the index is 1, so the next loadMore asks for page 1, then 2,
        // and so on.
        return value.doOnSuccess {
            attendeePageIndex += 1
        }
    }

    fun loadMoreAttendeeList(agendaId: String): Single<AttendeeVo> {
        // Only the fourth argument differs from refresh: it carries attendeePageIndex where
        // refresh passes 0, and keyword and the later arguments are left to the interface
        // defaults.
        return getApiServices().getAttendee2(
            getToken(),
            getMeetingId(),
            0,
            attendeePageIndex,
            agendaId,
            fromNetwork = getFromNetwork()
        ).doOnSuccess {
            attendeePageIndex += 1
        }
    }

    /**
     * Returns whatever type the service calls return. The two literals in the condition differ, so
     * the agendasList branches below are the ones that run. With useCache the timestamp last
     * written for this meeting is read back, which is null if no network fetch has stored one.
     */
    fun getAgendaList(
        useCache: Boolean = false,
        entitlements: String = "",
        type: String
    ) = if ("tenant-alpha" == "tenant-beta")
        if (useCache) {
            val timestamp = Paper.book().read<String>("AGENDA_TIMESTAMP${getMeetingId()}")
            getApiServices().agendasListV2(
                getToken(),
                getMeetingId(),
                from = null,
                entitlements,
                timestamp,
                getFromCache(),
                type
            )
        } else {
            // Written before the request is made, so a later cached call for the same meeting
            // sends this timestamp even if this request fails.
            val timestamp = timestamp()
            Paper.book().write("AGENDA_TIMESTAMP${getMeetingId()}", timestamp)
            getApiServices().agendasListV2(
                getToken(),
                getMeetingId(),
                from = null,
                entitlements,
                timestamp,
                getFromNetwork(),
                type
            )
        } else
        if (useCache) {
            val timestamp = Paper.book().read<String>("AGENDA_TIMESTAMP${getMeetingId()}")
            getApiServices().agendasList(
                getToken(),
                getMeetingId(),
                from = null,
                entitlements,
                timestamp,
                getFromCache(),
                type
            )
        } else {
            val timestamp = timestamp()
            Paper.book().write("AGENDA_TIMESTAMP${getMeetingId()}", timestamp)
            getApiServices().agendasList(
                getToken(),
                getMeetingId(),
                from = null,
                entitlements,
                timestamp,
                getFromNetwork(),
                type
            )
        }


    /**
     * Unlike the other methods here, this one sets its own schedulers: work runs on io and results
     * arrive on the main thread; callers of the rest must choose threads themselves.
     */
    fun getAgendaDetail(agendaId: String): Single<AgendaDetailVo> {
        return getApiServices().agendaDetail(getToken(), agendaId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The defaults describe success: code 200 and an empty JSON array string for agendaIds.
     */
    data class Result(
        val isSucceed: Boolean = true,
        val message: String = "",
        val code: Int = 200,
        val agendaIds: String = "[]"
    )


    //更新会议
    fun updateMyAgenda(agendaId: String, isAdd: Int): Single<Result> {
        val json = JSONObject()
        json.putOpt("meetingId", getMeetingId())
        json.putOpt("agendaId", agendaId)
        json.putOpt("useremail", getUseremail())
        json.putOpt("isAdd", isAdd)//0=remove,1=add
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())
        return getApiServices().updateMyAgenda(
            getToken(),
            body
        ).map {
            // Any result other than "succeeded" is a failure, whose message and code come from the
            // reply's error and code fields.
            val isSucceed = it["result"].asString == "succeeded"
            // agendaIds is taken as a string when present, otherwise "[]", the same as the
            // default.
            val agendaIds = it.takeIf { it.has("agendaIds") }?.let {
                it["agendaIds"].asString
            } ?: "[]"
            if (isSucceed) {
                Result(
                    isSucceed,
                    getContext().getString(R.string.agenda_item_add_succeed),
                    agendaIds = agendaIds
                )
            } else {
                Result(
                    isSucceed,
                    it["error"].asString,
                    it["code"].asInt,
                    agendaIds = agendaIds
                )
            }
        }
    }

    //更新会议
    fun replaceMyAgenda(agendaId: String, replaceIds: String): Single<Result> {
        val json = JSONObject()
        json.putOpt("meetingId", getMeetingId())
        json.putOpt("agendaId", agendaId)
        json.putOpt("useremail", getUseremail())
        // isAdd is fixed at 1 here, with replaceIds sent alongside; the Result carries no
        // agendaIds, so it keeps "[]".
        json.putOpt("isAdd", 1)//0=remove,1=add
        json.putOpt("replaceIds", replaceIds)
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())
        return getApiServices().replaceMyAgenda(
            getToken(),
            body
        ).map {
            val isSucceed = it["result"].asString == "succeeded"
            if (isSucceed) {
                Result(
                    isSucceed,
                    getContext().getString(R.string.agenda_item_add_succeed)
                )
            } else {
                Result(
                    isSucceed,
                    it["error"].asString,
                    it["code"].asInt
                )
            }
        }
    }

    fun updateAgendaNotify(agendaId: String, isAdd: Int): Single<Result> {
        val json = JSONObject()
        json.putOpt("meetingId", getMeetingId())
        json.putOpt("agendaId", agendaId)
        json.putOpt("useremail", getUseremail())
        json.putOpt("isAdd", isAdd)//0=remove,1=add
        val mediaType = "application/json".toMediaTypeOrNull()
        val body = RequestBody.create(mediaType, json.toString())
        return getApiServices().updateMyReminder(
            getToken(),
            body
        ).map {
            val isSucceed = it["result"].asString == "succeeded"
            if (isSucceed) {
                Result(
                    isSucceed,
                    getContext().getString(R.string.agenda_item_add_succeed)
                )
            } else {
                // Only the error text is copied, so a failed reminder update still reports the
                // default code 200.
                Result(
                    isSucceed,
                    it["error"].asString,
                )
            }
        }
    }


}
