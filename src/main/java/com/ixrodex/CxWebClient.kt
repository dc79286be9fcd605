package com.ixrodex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * WebViewClient of the in-app browser: a handler set by the page decides first; links that are not
 * http(s) (mailto:, tel:, app links) are handed to the system.
 */
class CxWebClient(private val activity: Activity) : WebViewClient() {
    private var handler: ((WebView?, String?) -> Boolean)? = null

    fun handleShouldOverrideUrlLoading(handler: (view: WebView?, url: String?) -> Boolean) {
        this.handler = handler
    }

    @Suppress("DEPRECATION", "OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (handler?.invoke(view, url) == true) return true
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) return false
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return shouldOverrideUrlLoading(view, request?.url?.toString())
    }
}
