/*
 * Wraps the recruiter endpoints: each public method builds its request from its arguments, adds
 * the signed-in user's token from user(), and passes the Retrofit call through io2main() before
 * returning it. Resume upload sends multipart form parts. Ranking and export send a JSON body that
 * carries the current meeting id from GlobalHelper. Nothing is cached here, so each call hits the
 * server again.
 */
package com.ixrodex.user.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.io2main
import com.google.gson.JsonObject
import com.melvetix.ext.toPart
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

class RecruiterApi : BasicApi<RecruiterApi.RecruiterService>(RecruiterService::class.java) {

    fun updateResume(resumePath: String): Single<JsonObject> {
        // A blank path gives a null part, and Retrofit leaves null parts out of the body, so the
        // upload then carries only the id part.
        val resume = if (resumePath.isNotBlank()) {
            val file = File(resumePath)
            MultipartBody.Part.createFormData(
                name = "resume",
                filename = file.name,
                body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            )
        } else {
            null
        }
        return api.updateResume(
            user().token,
            resume,
            toPart(user().userId, "email")
        ).compose(io2main())
    }

    fun rankingStudent(attendeeId: String, ranking: Int, notes: String? = null): Single<JsonObject> {
        val body = JsonObject()
        body.addProperty("attendeeId", attendeeId)
        body.addProperty("ranking", ranking)
        // With no current meeting the id falls back to an empty string, so the meetingId key is
        // always in the body.
        body.addProperty("meetingId", GlobalHelper.meeting?.id ?: "")
        // Null notes leave the key out entirely instead of sending a JSON null.
        if (notes != null) {
            body.addProperty("notes", notes)
        }

        return api.rankingStudent(user().token, body).compose(io2main())
    }

    fun exportStudentInfo(email: String, notes: String?): Single<JsonObject> {
        val body = JsonObject()
        body.addProperty("email", email)
        // Same fallback as in rankingStudent: an absent meeting sends meetingId as an empty
        // string.
        body.addProperty("meetingId", GlobalHelper.meeting?.id ?: "")
        if (notes != null) {
            body.addProperty("notes", notes)
        }

        return api.exportStudentInfo(user().token, body).compose(io2main())
    }

    fun recruiterCompanies(): Single<JsonObject> {
        return api.recruiterCompanies(user().token).compose(io2main())
    }

    /**
     * Every authenticated call takes the token as a query parameter, not a header.
     */
    interface RecruiterService {
        @Multipart
        @POST("/m/updateResume/")
        fun updateResume(
            @Query("token") token: String,
            @Part resume: MultipartBody.Part?,
            @Part vararg request: MultipartBody.Part?
        ): Single<JsonObject>

        @POST("/m/rankingStudent/")
        fun rankingStudent(
            @Query("token") token: String,
            @Body request: JsonObject
        ): Single<JsonObject>

        @POST("/m/exportStudentInfo/")
        fun exportStudentInfo(
            @Query("token") token: String,
            @Body request: JsonObject
        ): Single<JsonObject>

        @GET("/m/recruiterCompanies/")
        fun recruiterCompanies(@Query("token") token: String): Single<JsonObject>
    }
}
