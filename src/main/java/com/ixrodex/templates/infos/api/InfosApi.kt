/*
 * Fetches a templated campus page. templatesInfos combines the current meeting id and the user
 * token taken from BasicApi with the page name and parent id. It unwraps the ApiResponse with
 * toApiEntity, runs the request on the io scheduler and delivers the result on the main thread.
 */
package com.ixrodex.templates.infos.api

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.templates.infos.entities.TemplatesInfosEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Templated campus pages, served by the campus page endpoint by page name (and parent page).
 */
object InfosApi : BasicApi<InfosApi.InfosService>(InfosService::class.java) {

    fun templatesInfos(pageName: String, parentId: String?): Single<TemplatesInfosEntity> =
        api.templatesInfos(meeting().id, user().token, pageName, parentId)
            .toApiEntity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    interface InfosService {
        @GET("/m/campusPage/")
        fun templatesInfos(@Query("meetingId") meetingId: String,
                           @Query("token") token: String,
                           @Query("pageName") pageName: String,
                           @Query("parentId") parentId: String?
        ): Single<ApiResponse<TemplatesInfosEntity>>
    }
}
