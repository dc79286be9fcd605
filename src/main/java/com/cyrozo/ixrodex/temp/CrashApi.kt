/*
 * Declares a single Retrofit form POST that sends a crash report as url-encoded tenant, meeting,
 * build, version and stack fields to whatever URL each caller passes.
 */
package com.cyrozo.ixrodex.temp

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Remote crash log.
 */
interface CrashApi {

    @FormUrlEncoded
    @POST
    fun crashLog(@Url url: String, @Field("tenant") tenant: String, @Field("meeting") meeting: String,
                 @Field("build") build: String, @Field("version") version: String,
                 @Field("stack") stack: String): Call<ResponseBody>
}
