/*
 * Login reuses a still-valid session from the LinkedIn session manager, else starts the manager's
 * auth flow. Either way the listener gets an ApiResponse with code 200 carrying the session's
 * access token, or the auth error. The host activity must pass its activity results to
 * onActivityResult so the manager can see the sign-in's answer.
 */
package torrito.lib.share.linkedin

import android.app.Activity
import android.content.Intent
import com.linkedin.platform.LISessionManager
import com.linkedin.platform.errors.LIApiError
import com.linkedin.platform.listeners.ApiListener
import com.linkedin.platform.listeners.ApiResponse
import com.linkedin.platform.listeners.AuthListener

/**
 * Signs in to LinkedIn through the LinkedIn SDK session manager and tells the listener.
 */
class LinkedInLogin(private val activity: Activity) {
    /**
     * Optional; while null, success and error are both dropped without notice.
     */
    private var listener: ApiListener? = null
    private var startFromActivity = false

    fun setListener(listener: ApiListener): LinkedInLogin {
        this.listener = listener
        return this
    }

    /** True when the login is started from an activity (its results come back to that activity). */
    fun setStartFromActivity(startFromActivity: Boolean): LinkedInLogin {
        this.startFromActivity = startFromActivity
        return this
    }

    fun login() {
        val manager = LISessionManager.getInstance(activity.applicationContext)
        // A valid session ends login here: the listener is told at once and the auth flow is never
        // started.
        if (manager.session.isValid) {
            listener?.onApiSuccess(ApiResponse(200, manager.session.accessToken))
            return
        }
        manager.init(activity, object : AuthListener {
            override fun onAuthSuccess() {
                // Reads the token from the same manager's session as the early branch, so both
                // paths hand back the same kind of response.
                listener?.onApiSuccess(ApiResponse(200, manager.session.accessToken))
            }

            override fun onAuthError(error: LIApiError) {
                listener?.onApiError(error)
            }
        })
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Gets the manager the same way login does, from the application context.
        LISessionManager.getInstance(activity.applicationContext).onActivityResult(activity, requestCode, resultCode, data)
    }
}
