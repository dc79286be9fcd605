/*
 * Wraps a Retrofit service for the campus page and dining endpoints, adding the current meeting id
 * and user token to each request. Both calls run on the IO scheduler and deliver their results on
 * the Android main thread. Campus pages arrive as raw JSON and are converted by CampusPageMapper.
 */
package com.ixrodex.infos.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.infos.source.entities.dining.DiningEntities
import com.ixrodex.infos.source.entities.info.CampusInfosEntity
import com.google.gson.JsonObject

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.http.GET
import retrofit2.http.Query

class InfoApi : BasicApi<InfoApi.InfoService>(InfoService::class.java) {
    // CampusInfos
    fun campusPage(pageName: String, parentId: String? = null): Single<CampusInfosEntity> = api.campusPage(
            meetingId = meeting().id,
            token = user().token,
            pageName = pageName,
            parentId = parentId)
            .map(CampusPageMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The dining response is decoded straight into DiningEntities by the converter, with no
     * mapping step.
     */
    fun dinings(): Single<DiningEntities> = api.dinings(meeting().id, user().token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())!!

    /**
     * Each method maps to a GET request with query parameters; when parentId is null, Retrofit
     * leaves that parameter out.
     */
    interface InfoService {
        @GET("/m/campusPage/")
        fun campusPage(@Query("meetingId") meetingId: String,
                       @Query("token") token: String,
                       @Query("pageName") pageName: String,
                       @Query("parentId") parentId: String?
        ): Single<JsonObject>

        @GET("/m/dinings/")
        fun dinings(@Query("meetingId") meetingId: String,
                    @Query("token") token: String
        ): Single<DiningEntities>
    }

    /**
     * Page names to pass as pageName to campusPage.
     */
    companion object {
        const val CAMPUS_PAGE_INFO = "campusInfo"
        const val CAMPUS_PAGE_PERKS = "perks"
        const val CAMPUS_PAGE_DETAILS = "campusDetail"
        const val CAMPUS_PAGE_FITNESS = "fitness"
    }
}
