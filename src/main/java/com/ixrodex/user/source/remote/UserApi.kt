/*
 * Wraps the account endpoints and builds the signed-in user entity. Login posts the credentials
 * and stores the returned token in Config.API_TOKEN. It then calls profile, which fetches the
 * profile and the attendee record for the current meeting in parallel and merges both into the
 * same entity. The result is assigned to user. Registration follows the same path from a multipart
 * form: the parsed response goes through profile and is then saved. The remaining methods are
 * single requests keyed by user().token or by email.
 */
package com.ixrodex.user.source.remote

import android.provider.Settings
import com.ixrodex.api.BasicApi
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.ObjectUtils
import com.ixrodex.utils.io2main
import com.google.gson.JsonObject
import com.melvetix.Infrastructure
import com.melvetix.common.ext.requestBody
import com.melvetix.ext.toPart
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

class UserApi : BasicApi<UserApi.UserService>(UserService::class.java) {
    /**
     * Runs before the profile step, so the new token is already stored when the profile and
     * attendee requests go out.
     */
    private val loginSuccessConsumer by lazy {
        Consumer<UserEntity> {
            Config.API_TOKEN = it.token
        }
    }

    /**
     * Placed after observeOn in login, so the assignment to user happens on the Android main
     * thread.
     */
    private val saveLoginUserConsumer by lazy {
        Consumer<UserEntity> {
            user = it
        }
    }

    private val saveRegistrationUserConsumer by lazy {
        Consumer<UserEntity> {
            user = it
        }
    }

    /**
     * The same string is sent as both username and email, so either can identify the account;
     * acceptTerms defaults to true.
     */
    fun login(uname: String, upwd: String, acceptTerms: Boolean = true): Single<UserEntity> {
        val body = JsonObject()
        body.addProperty("username", uname)
        body.addProperty("email", uname)
        body.addProperty("acceptTerms", acceptTerms)
        body.addProperty("password", upwd)
        body.addProperty("deviceToken", deviceId)
        // If authenticate fails, neither the token nor the user is stored, because the doOnSuccess
        // steps are skipped on error.
        return api.login(body)
            .subscribeOn(Schedulers.io())
            .doOnSuccess(loginSuccessConsumer)
            .flatMap { profile(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(saveLoginUserConsumer)
    }

    // Merges the loaded profile and the attendee record into the given user.
    fun profile(user: UserEntity): Single<UserEntity> {
        // Zip subscribes to both requests and emits only when both succeed; if either one fails,
        // the whole Single fails and the user is left as before.
        return Single.zip(
            api.profile(user.token)
                .map { attendee ->
                    ObjectUtils.coverSameField(user, attendee)
                    attendee
                },
            api.attendees(
                token = user.token,
                meetingId = meeting().id,
                attendeeId = user.userId
            ),
            { t1, t2 ->
                t1.attendeeId = t2.id
                // The attendee's id is first kept as attendeeId on the profile, then blanked
                // before the coverSameField calls run.
                t2.id = ""
                ObjectUtils.coverSameField(t1, t2)
                ObjectUtils.coverSameField(user, t1)

                // Returns the same instance that was passed in, so login and registration keep
                // working on one object.
                user
            })
    }

    fun registration(
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        company: String,
        title: String,
        password: String,
        promoCode: String,
        resumePath: String?,
        imageData: String? = null
    ): Single<UserEntity> {
        // A null or blank path gives no resume part.
        val resume = if (resumePath != null && resumePath.isNotBlank()) {
            val file = File(resumePath)
            MultipartBody.Part.createFormData(
                name = "resume",
                filename = file.name,
                body = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            )
        } else {
            null
        }
        return api.registration(
            resume,
            toPart(firstName, "firstName"),
            toPart(lastName, "lastName"),
            toPart(email, "email"),
            toPart(phone, "phone"),
            toPart(company, "company"),
            toPart(title, "title"),
            toPart(password, "password"),
            imageData?.let {
                // imageData becomes a part only when it is non-null, otherwise that vararg entry
                // is null and skipped.
                toPart(imageData, "imageData")
            },
            toPart(promoCode, "promocode")
        ).map { mGson.fromJson(it, UserEntity::class.java) }
            .flatMap { t -> profile(t) }
            .compose(io2main())
            .doOnSuccess(saveRegistrationUserConsumer)
    }

    fun checkPromoCode(email: String, promoCode: String): Single<JsonObject> {
        return api.checkPromoCode(email, promoCode).compose(io2main())
    }

    /**
     * Read on every access; the secure ANDROID_ID is sent as deviceToken at login.
     */
    private val deviceId: String
        get() = Settings.Secure.getString(
            Infrastructure.application.contentResolver, Settings.Secure.ANDROID_ID
        )

    fun updateProfile(user: UserEntity): Single<JsonObject> {
        // The entity is serialised by Gson and rewrapped as a request body. Only subscribeOn is
        // applied, so the caller chooses the observing thread.
        val requestBody = requestBody(JSONObject(mGson.toJson(user)))
        return api.updateProfile(user().token, meeting().id, requestBody).subscribeOn(Schedulers.io())
    }

    fun updateMarketingEmail(isCheck: Boolean): Single<JsonObject> {
        // The server expects receiveEmail as 1 or 0 rather than a boolean.
        return api.updateMarketingEmail(user().token, if (isCheck) 1 else 0).compose(io2main())
    }

    fun checkEmail(email: String): Single<JsonObject> {
        val json = JsonObject()
        json.addProperty("email", email)

        return api.checkEmail(json).compose(io2main())
    }

    fun deleteAccount(): Single<JsonObject> {
        return api.deleteAccount(user().token).compose(io2main())
    }

    fun forgotPassword(email: String): Single<JsonObject> {
        val json = JsonObject()
        json.addProperty("email", email)
        return api.forgotPassword(json).compose(io2main())
    }

    interface UserService {
        @POST("/m/forgotPassword/")
        fun forgotPassword(@Body request: JsonObject): Single<JsonObject>

        @GET("/m/deleteAccount/")
        fun deleteAccount(@Query("token") token: String): Single<JsonObject>

        @POST("/m/check-email/")
        fun checkEmail(@Body request: JsonObject): Single<JsonObject>

        @GET("/m/updateMarketingEmail/")
        fun updateMarketingEmail(@Query("token") token: String, @Query("receiveEmail") receiveEmail: Int): Single<JsonObject>

        @POST("/m/update-profile/")
        fun updateProfile(@Query("token") token: String, @Query("meetingId") meetingId: String, @Body request: RequestBody): Single<JsonObject>

        @POST("/m/authenticate/")
        fun login(@Body request: JsonObject): Single<UserEntity>

        @GET("/m/profile/")
        fun profile(@Query("token") token: String): Single<UserEntity>

        /**
         * The resume part is separate from the other parts so that it can be null when no file is
         * attached.
         */
        @Multipart
        @POST("/m/registration/")
        fun registration(
            @Part resume: MultipartBody.Part?,
            @Part vararg request: MultipartBody.Part?
        ): Single<JsonObject>

        @POST("/m/register/")
        fun register(@Body request: JsonObject): Single<JsonObject>

        @GET("/m/promoCodeStatus/")
        fun checkPromoCode(
            @Query("email") email: String,
            @Query("code") code: String
        ): Single<JsonObject>

        /**
         * Returns the attendee record that profile() merges into the user entity.
         */
        @GET("/m/attendees/")
        fun attendees(
            @Query("token") token: String,
            @Query("meetingId") meetingId: String,
            @Query("attendeeId") attendeeId: String
        ): Single<AttendeeEntity>
    }
}
