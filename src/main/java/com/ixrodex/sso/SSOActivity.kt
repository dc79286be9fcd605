package com.ixrodex.sso

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.ixrodex.api.BasicApi
import com.ixrodex.basic.BusinessApp
import com.ixrodex.user.source.remote.Config
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ObjectUtils
import com.v6.utils.CXGlobalTools
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Stand-in for the SSO sign-in page (the company's sign-in service is not served): it shows nothing and
 * asks the sign-in service (served by the backend stand-in at /sso/token) for the email's token. That
 * token is the account's session token (CXSSO.cacheToken reads it from GlobalHelper.user): the user is
 * loaded with it and saved as the password log in saves its user, then handed back as an SSOUserEntity.
 */
class SSOActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        val sent = result
        val userApi = UserApi()
        BasicApi(SignInService::class.java).api.token(JsonObject().apply { addProperty("email", email) })
            .map { SSOUserEntity(it.get("token").asString, email).apply { token = mSSOToken; useremail = mSSOEmail } }
            .doOnSuccess { Config.API_TOKEN = it.token }
            // the account of the token (its userId), then its profile and attendee record as after a password log in
            .flatMap { sso -> userApi.api.profile(sso.token).map { ObjectUtils.coverSameField(sso, it); sso } }
            .flatMap { userApi.profile(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
                GlobalHelper.user = user
                CXGlobalTools.setSsoLogin(true)
                sent.onNext(Notification.createOnNext(user as SSOUserEntity))
                finish()
            }, { error ->
                sent.onNext(Notification.createOnError(error))
                finish()
            })
    }

    /** The sign-in service's call: the token of an SSO account's email. */
    interface SignInService {
        @POST("/sso/token/")
        fun token(@Body request: JsonObject): Single<JsonObject>
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        /** The outcome of the latest sign-in, kept for a listener that comes after it. */
        private var result = ReplaySubject.create<Notification<SSOUserEntity>>()

        fun start(email: String) {
            result = ReplaySubject.create()
            val app = BusinessApp.instance()
            app.startActivity(Intent(app, SSOActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** The latest sign-in's outcome: the signed-in SSO user. */
        fun listenerSSOResult(): Observable<Notification<SSOUserEntity>> = result
    }
}
