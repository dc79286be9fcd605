/*
 * Fetches the health form for the current meeting and user with a GET to /m/healthfrom. The
 * request runs on the IO scheduler and its result is delivered on the Android main thread, so
 * subscribers can update views directly.
 */
package com.ixrodex.special.health.api

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.special.health.entities.HealthFromEntity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

object HealthFromApi: BasicApi<HealthFromApi.TemplatesService>(TemplatesService::class.java) {

    /**
     * The meeting id and the user token are read when this method is called, not when the Single
     * is subscribed.
     */
    fun healthFrom() : Single<ApiResponse<HealthFromEntity>> {
        return api.healthFrom(
                meeting().id,
                user().token
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    interface TemplatesService {
        /**
         * Both values are sent as query parameters named meetingId and token.
         */
        @GET("/m/healthfrom")
        fun healthFrom(@Query("meetingId") meetingId: String,
                             @Query("token") token: String): Single<ApiResponse<HealthFromEntity>>
    }
}
