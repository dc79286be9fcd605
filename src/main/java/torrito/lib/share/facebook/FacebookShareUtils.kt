package torrito.lib.share.facebook

import com.melvetix.common.base.BasicActivity
import com.melvetix.helper.shareFaceBook

/**
 * Facebook sharing by intent: the Facebook app when installed, else the web share dialog.
 */
object FacebookShareUtils {
    fun shareLinkWithFacebookPopup(activity: BasicActivity, url: String, title: String?, description: String?) {
        activity.shareFaceBook(url)
    }
}
