/*
 * The chained setters only store values; share does the work. It tries the LinkedIn app's send
 * intent with the comment as text, else opens the web share page, which gets only the encoded URL.
 * The listener hears code 0 once an activity was started and 1 when starting it threw, which says
 * nothing about whether the user posted.
 */
package torrito.lib.share.linkedin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import torrito.lib.share.OnShareListener
import java.net.URLEncoder

/**
 * Posts to LinkedIn by intent: the LinkedIn app with the comment when installed, else LinkedIn's
 * web share page for the submitted URL.
 */
class LinkedinShare(private val activity: Activity) {
    /**
     * Both fields default to empty, so calling share without the setters sends empty text or a
     * share page with an empty url parameter.
     */
    private var comment = ""
    private var submittedUrl = ""
    private var listener: OnShareListener? = null

    fun setComment(comment: String): LinkedinShare {
        this.comment = comment
        return this
    }

    fun setSubmitted_url(url: String): LinkedinShare {
        submittedUrl = url
        return this
    }

    fun setListener(listener: OnShareListener): LinkedinShare {
        this.listener = listener
        return this
    }

    fun share() {
        try {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, comment)
                .setPackage("com.linkedin.android")
            // resolveActivity returns null when no activity in that package handles the intent,
            // and that selects the web path.
            if (send.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(send)
            } else {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://www.linkedin.com/sharing/share-offsite/?url=" + URLEncoder.encode(submittedUrl, "UTF-8"))))
            }
            listener?.onShare("LinkedIn", 0)
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onShare("LinkedIn", 1)
        }
    }
}
