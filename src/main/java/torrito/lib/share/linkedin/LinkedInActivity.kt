/*
 * Hosts LinkedinLoginFragment. The fragment is added only when one is not already present. A
 * loading view is shown until the login-success callback runs or five seconds pass. The fragment's
 * title bar inside body is hidden 250 ms after creation. On success the loading view is closed and
 * the activity finishes.
 */
package torrito.lib.share.linkedin

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.melvetix.common.ext.gone
import com.melvetix.common.social.LinkedinLoginFragment
import com.v6.BaseActivity
import com.cyrozo.ixrodex.R

class LinkedInActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linkedin)
        if (findFragment(LinkedinLoginFragment::class.java) == null) {
            loadRootFragment(com.ixrodex.workday.R.id.body, LinkedinLoginFragment(false))
        }
        showLoading(true)
        findViewById<FrameLayout>(R.id.body).postDelayed({
            findViewById<FrameLayout>(R.id.body).findViewById<View>(com.ixrodex.workday.R.id.title_bar)?.gone()
        }, 250)
        findViewById<View>(android.R.id.content).postDelayed({
            closeLoading()
        }, 5000)

        onLoginSuccess(this) {
            closeLoading()
            finish()
        }
    }
}
