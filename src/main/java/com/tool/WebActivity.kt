package com.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ixrodex.browser.BrowserActivity

/**
 * Opens web pages for the v6 screens, in the app's browser.
 */
class WebActivity {

    companion object {

        /**
         * Opens [url] under [title] in the in-app browser; the browser always loads with GET, so
         * [method] is not used. A url the browser cannot take (empty) opens nothing.
         */
        fun openBrowser(context: Context, url: String?, title: String?, method: String?) {
            if (url.isNullOrEmpty()) return
            if (context is Activity) {
                BrowserActivity.start(context, url, title ?: "")
            } else {
                BrowserActivity.startNewTask(context, url, title ?: "")
            }
        }

        /** Opens [url] under [title]. */
        fun go(context: Context, url: String?, title: String?) {
            openBrowser(context, url, title, null)
        }

        /** Shows the page [html] under [title]. */
        fun loadHtml(context: Context, html: String?, title: String?) {
            if (html.isNullOrEmpty()) return
            BrowserActivity.openRawHtml(context, html, title ?: "")
        }
    }
}
