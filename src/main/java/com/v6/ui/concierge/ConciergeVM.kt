/*
 * View model for the concierge form: two observable fields bound to the layout and a nested
 * ConciergeApi that calls the concierge endpoints. options and send pass straight to that API. The
 * API adds the token and meetingId to each request, runs it on the IO scheduler and delivers the
 * result on the main thread.
 */
package com.v6.ui.concierge

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.cyrozo.ixrodex.temp.BaseApi
import com.google.gson.JsonObject
import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.v6.data.response.ConciergeOptionsRes
import com.v6.data.response.DataRes
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The concierge request: the option picked from the meeting's concierge options and the message.
 */
class ConciergeVM : ViewModel() {

    /**
     * Null until the user picks an option. If send runs while it is null, it sends an empty option
     * id.
     */
    val mSelectedOption = ObservableField<ConciergeOptionsRes>()
    val mMessage = ObservableField<String>("")

    private val api = ConciergeApi()

    /**
     * Each call starts a new request; nothing is cached here.
     */
    fun options(): Single<List<ConciergeOptionsRes>> = api.options()

    /** Sends the picked option and the message; true once the server took it. */
    fun send(): Single<Boolean> = api.send(mSelectedOption.get()?.getId() ?: "", mMessage.get() ?: "")

    /** /m/concierge/: the options of the current meeting and the requests sent to them. */
    class ConciergeApi : BaseApi() {
        // Retrofit service built against AppConfig.END_POINT.
        private val service = RemoteHelper.provideApiService(ConciergeService::class.java, AppConfig.END_POINT)

        // A response with null data becomes an empty list, so callers never get null.
        fun options(): Single<List<ConciergeOptionsRes>> = service.options(token, meetingId)
            .map { it.data ?: listOf() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The token goes in the query; meetingId, optionId and message go in the JSON body. Any
        // successful reply maps to true without its contents being read, and failures arrive as
        // errors.
        fun send(optionId: String, message: String): Single<Boolean> = service.send(token, JsonObject().apply {
            addProperty("meetingId", meetingId)
            addProperty("optionId", optionId)
            addProperty("message", message)
        }).map { true }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // Paths that start with "/" resolve against the host root in Retrofit, not against any
        // path in the base URL.
        interface ConciergeService {
            @GET("/m/conciergeOptions/")
            fun options(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<DataRes<List<ConciergeOptionsRes>>>

            // Returns a raw JsonObject, since only success or failure is used.
            @POST("/m/concierge/")
            fun send(@Query("token") token: String, @Body body: JsonObject): Single<JsonObject>
        }
    }
}
