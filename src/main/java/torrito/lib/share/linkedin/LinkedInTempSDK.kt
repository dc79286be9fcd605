package torrito.lib.share.linkedin

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cyrozo.ixrodex.entity.LinkedInInfoVO2
import com.google.gson.Gson
import com.linkedin.platform.LISessionManager
import com.melvetix.common.social.LinkedinCore
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Prepares the LinkedIn session manager that the activity forwards its results to.
 */
fun initLinkedinSDK(activity: Activity) {
    LISessionManager.getInstance(activity.applicationContext)
}

/**
 * Opens the LinkedIn sign-in page; the profile arrives through onLoginSuccess.
 */
fun openLogin(fragment: Fragment) {
    fragment.startActivity(Intent(fragment.requireContext(), LinkedInActivity::class.java))
}

/**
 * Calls onSuccess with each signed-in member's profile, and onFail for each failed sign-in, until
 * owner is destroyed.
 */
fun onLoginSuccess(owner: LifecycleOwner, onFail: () -> Unit = {}, onSuccess: (LinkedInInfoVO2) -> Unit) {
    val scope = AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)
    LinkedinCore.onLoginSuccess
        .map { Gson().fromJson(it, LinkedInInfoVO2::class.java) }
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(scope))
        .subscribe({ onSuccess(it) }, { it.printStackTrace() })
    LinkedinCore.onLoginFailure
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(scope))
        .subscribe { onFail() }
}
