package torrito.lib.share.twitter

import android.app.Activity
import android.content.Intent
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterSession

/**
 * Twitter sign-in for sharing. Tweets go by intent to the Twitter app or web page, which signs the
 * user in itself, so login hands back a session at once.
 */
class TwitterLogin(private val activity: Activity) {
    private var listener: Callback<TwitterSession>? = null

    fun setListener(listener: Callback<TwitterSession>): TwitterLogin {
        this.listener = listener
        return this
    }

    fun login() {
        listener?.success(Result(TwitterSession()))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
