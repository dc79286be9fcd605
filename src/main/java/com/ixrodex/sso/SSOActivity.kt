package com.ixrodex.sso

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixrodex.basic.BusinessApp
import com.ixrodex.utils.GlobalHelper
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * SSO sign-in page: opens the config's ssoLink for the email; when the page redirects to a URL that
 * carries a "token" parameter, that token (and the email) is the result. Leaving the page gives an
 * error result.
 */
class SSOActivity : AppCompatActivity() {
    private var email = ""
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = intent.getStringExtra(EXTRA_EMAIL) ?: ""
        val link = GlobalHelper.config?.ssoLink
        if (link.isNullOrEmpty()) {
            finishWith(Notification.createOnError(IllegalStateException("No SSO link configured")))
            return
        }
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Suppress("DEPRECATION", "OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val token = url?.let { Uri.parse(it).getQueryParameter("token") }
                if (token.isNullOrEmpty()) return false
                finishWith(Notification.createOnNext(SSOUserEntity(token, email)))
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                shouldOverrideUrlLoading(view, request?.url?.toString())
        }
        setContentView(webView)
        webView.loadUrl(Uri.parse(link).buildUpon().appendQueryParameter("email", email).build().toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!done) result.onNext(Notification.createOnError(RuntimeException("SSO sign-in cancelled")))
    }

    private fun finishWith(notification: Notification<SSOUserEntity>) {
        done = true
        result.onNext(notification)
        finish()
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        private val result = PublishSubject.create<Notification<SSOUserEntity>>()

        fun start(email: String) {
            val app = BusinessApp.instance()
            app.startActivity(Intent(app, SSOActivity::class.java)
                .putExtra(EXTRA_EMAIL, email)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Each sign-in's outcome: the SSO user, or an error when it failed or was left. */
        fun listenerSSOResult(): Observable<Notification<SSOUserEntity>> = result
    }
}
