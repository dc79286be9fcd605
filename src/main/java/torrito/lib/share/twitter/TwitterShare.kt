package torrito.lib.share.twitter

import com.melvetix.common.base.BasicActivity
import com.melvetix.helper.shareTwitter
import torrito.lib.share.OnShareListener

/**
 * Posts a tweet by intent (Twitter app, else the web tweet page) and reports the hand-off.
 */
class TwitterShare(private val activity: BasicActivity) {
    private var content = ""
    private var listener: OnShareListener? = null

    fun setContent(content: String): TwitterShare {
        this.content = content
        return this
    }

    fun setListener(listener: OnShareListener): TwitterShare {
        this.listener = listener
        return this
    }

    fun share() {
        try {
            activity.shareTwitter(content)
            listener?.onShare("Twitter", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onShare("Twitter", 1)
        }
    }
}
