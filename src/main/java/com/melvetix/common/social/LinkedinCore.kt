/*
 * Signs a member in with LinkedIn's OAuth code flow inside a web view and publishes the profile.
 * createLoginWebView loads the authorization page, and its client sends every navigation to
 * handle. handle claims the navigation that goes to the redirect URI and checks its code and
 * state. It then trades the code for a token on an IO thread and fetches the profile with that
 * token. The profile or any error reaches the main thread through the shared success and failure
 * subjects. These do not replay, so subscribe to onLoginSuccess and onLoginFailure before the
 * member finishes signing in. parserSbLinkedin stands apart from this flow: it turns a profile
 * JSON into LinkedInInfoVO2 and updates the signed-in user.
 */
package com.melvetix.common.social

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cyrozo.ixrodex.entity.LinkedInInfoVO2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixrodex.AppConfig
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.UUID

/**
 * LinkedIn sign-in by OAuth in a web view: the authorization page, the code-for-token exchange and
 * the member profile, which is published on onLoginSuccess.
 */
class LinkedinCore(private val context: Context) {

    /**
     * Fresh for each instance; handle rejects any redirect that does not carry this exact value.
     */
    private val state = UUID.randomUUID().toString()

    @SuppressLint("SetJavaScriptEnabled")
    fun createLoginWebView(): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        // Returning false lets the web view load a URL itself; returning true, as for the
        // redirect, stops it.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handle(request.url)
        }
        loadUrl(Uri.parse(AUTHORIZATION_URL).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", AppConfig.linkedinClientId)
            .appendQueryParameter("redirect_uri", redirectUri())
            .appendQueryParameter("state", state)
            .appendQueryParameter("scope", "r_liteprofile r_emailaddress")
            .build().toString())
    }

    private fun handle(url: Uri): Boolean {
        if (!url.toString().startsWith(redirectUri())) return false
        val code = url.getQueryParameter("code")
        // A missing code or a different state counts as refused, and LinkedIn's error_description
        // becomes the message when present.
        if (code == null || url.getQueryParameter("state") != state) {
            failure.onNext(IllegalStateException(url.getQueryParameter("error_description") ?: "LinkedIn login refused"))
        } else {
            // Both calls block on the network, so they run on the IO scheduler; any exception they
            // throw, such as a missing access_token, goes to failure.
            Single.fromCallable { profile(accessToken(code)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success.onNext(it) }, { failure.onNext(it) })
        }
        return true
    }

    /**
     * The redirect_uri must match the one sent to the authorization page.
     */
    private fun accessToken(code: String): String {
        val body = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", code)
            .add("redirect_uri", redirectUri())
            .add("client_id", AppConfig.linkedinClientId)
            .add("client_secret", AppConfig.linkedinSecretKey)
            .build()
        client.newCall(Request.Builder().url(TOKEN_URL).post(body).build()).execute().use {
            return JsonParser.parseString(it.body?.string()).asJsonObject["access_token"].asString
        }
    }

    private fun profile(token: String): JsonObject {
        val request = Request.Builder().url(PROFILE_URL).header("Authorization", "Bearer $token").build()
        client.newCall(request).execute().use {
            return JsonParser.parseString(it.body?.string()).asJsonObject
        }
    }

    /**
     * Reads the member profile and saves its public profile URL as the user's LinkedIn link.
     */
    fun parserSbLinkedin(json: JsonObject): LinkedInInfoVO2 {
        val info = Gson().fromJson(json, LinkedInInfoVO2::class.java)
        val user = GlobalHelper.user
        if (user != null && !info.publicProfileUrl.isNullOrEmpty()) {
            val gson = Gson()
            // The code edits a copy made by a JSON round trip, so GlobalHelper.user changes only
            // once the update succeeds.
            val edited = gson.fromJson(gson.toJson(user), UserEntity::class.java)
            edited.linkedInURL = info.publicProfileUrl
            UserApi().updateProfile(edited)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ GlobalHelper.user = edited }, { it.printStackTrace() })
        }
        // Returned at once, before the profile update finishes.
        return info
    }

    /**
     * trimEnd keeps exactly one slash before m, whether END_POINT ends in a slash or not.
     */
    private fun redirectUri() = AppConfig.END_POINT.trimEnd('/') + "/m/linkedin-callback/"

    companion object {
        /** LinkedIn's addresses: the system property "ixrodex.linkedin" (scheme://host[:port]), by default LinkedIn's own. */
        private fun linkedin(host: String) = System.getProperty("ixrodex.linkedin") ?: "https://$host.linkedin.com"
        /**
         * These are getters, so the system property is read again on each use; when it is set, the
         * www and api hosts share that one base.
         */
        private val AUTHORIZATION_URL get() = linkedin("www") + "/oauth/v2/authorization"
        private val TOKEN_URL get() = linkedin("www") + "/oauth/v2/accessToken"
        private val PROFILE_URL get() =
            linkedin("api") + "/v1/people/~:(first-name,last-name,picture-url,public-profile-url,summary,positions)?format=json"
        private val client = OkHttpClient()
        private val success = PublishSubject.create<JsonObject>()
        private val failure = PublishSubject.create<Throwable>()

        /** Each signed-in member's profile. */
        val onLoginSuccess: Observable<JsonObject> = success

        /** Each failed sign-in. */
        val onLoginFailure: Observable<Throwable> = failure
    }
}
