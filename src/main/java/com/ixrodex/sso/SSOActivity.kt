package com.ixrodex.sso

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixrodex.basic.BusinessApp
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject

/**
 * Stand-in for the SSO sign-in page (the company's sign-in service is not served): it opens nothing and
 * hands back at once an SSOUserEntity for the email it was started with, so the code after the sign-in runs.
 * There is no sign-in service to issue a token, so the token is empty.
 */
class SSOActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        result.onNext(Notification.createOnNext(SSOUserEntity("", intent.getStringExtra(EXTRA_EMAIL) ?: "")))
        finish()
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

        /** The latest sign-in's outcome: the SSO user for the email. */
        fun listenerSSOResult(): Observable<Notification<SSOUserEntity>> = result
    }
}
