/*
 * Hosts an in-app WebView screen. Each companion launcher packs a URL, document URL, raw HTML
 * fragment or unauthorized-login entity into Intent extras, along with a title and a footer flag.
 * onCreate reads those extras back, sets up the title bar, close button and footer, configures the
 * WebView through setting(), and then picks one source to show. Document URLs leave the app
 * through an ACTION_VIEW intent, plain URLs load in the WebView with an optional token header, and
 * raw HTML is wrapped by webTemplate. In the unauthorized flow the screen finishes with RESULT_OK
 * once the WebView navigates to a URL containing the entity's redirectUri.
 */
package com.ixrodex.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.CxWebClient
import com.ixrodex.R
import com.ixrodex.api.exception.UnauthorizedEntity
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.dimen
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.toast
import kotlinx.android.synthetic.main.browser_activity.*

class BrowserActivity : BasicActivity() {

    // Set only when the launcher passed a non-empty title; while true, ChromeClient leaves the
    // title bar alone instead of showing the page's own title.
    private var hasTitle:Boolean = false;

    companion object  {
        /**
         * Extra keys written by the companion launchers and read back in onCreate, so both sides
         * must use the same constant.
         */
        private const val BROWSER_URI = "BROWSER_URI"
        private const val BROWSER_DOC_URL = "BROWSER_DOC_URL"
        private const val BROWSER_TITLE = "BROWSER_TITLE"
        private const val BROWSER_HAS_FOOTER = "BROWSER_HAS_FOOTER"
        private const val BROWSER_RAW_HTML = "BROWSER_RAW_HTML"

        private const val BROWSER_UNAUTHORIZED = "BROWSER_UNAUTHORIZED"



        fun start(context: Context, url: String?, title: String="", hideFooter:Boolean = true) {
            if (url.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(BROWSER_URI, url)
            if (url.endsWith(".pdf")
                || url.endsWith(".docx")
                || url.endsWith(".xlsx")
                || url.endsWith(".ppt")
                || url.endsWith(".pptx")) {
                intent.putExtra(BROWSER_DOC_URL, url)
            }
            intent.putExtra(BROWSER_TITLE, title)
            intent.putExtra(BROWSER_HAS_FOOTER, hideFooter)
            context.startActivity(intent)
            CxMetrics.tracking(171, url, title)
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so it can be called from a non-Activity context such as an
         * application context. Unlike start it does no document-suffix check, so every url goes to
         * the WebView.
         */
        fun startNewTask(context: Context, url:String, title: String="", hideFooter:Boolean = true) {
            if (url.isEmpty()) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(BROWSER_URI, url)
            intent.putExtra(BROWSER_TITLE, title)
            intent.putExtra(BROWSER_HAS_FOOTER, hideFooter)
            context.startActivity(intent)
            CxMetrics.tracking(171, url, title)
        }

        /**
         * Stores the value only under the document key, so onCreate passes it to an external
         * ACTION_VIEW handler whatever its suffix.
         */
        fun openSpecailUrl(context: Context, specialUrl:String, title: String="", hideFooter:Boolean = true) {
            if (specialUrl.isEmpty()) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(BROWSER_DOC_URL, specialUrl)
            intent.putExtra(BROWSER_TITLE, title)
            intent.putExtra(BROWSER_HAS_FOOTER, hideFooter)
            context.startActivity(intent)
            CxMetrics.tracking(171, specialUrl, title)
        }


        /**
         * The tracking call gets the literal label raw html instead of the markup itself.
         */
        fun openRawHtml(context: Context, rawHtml: String, title: String="", hideFooter:Boolean = true) {
            if (rawHtml.isEmpty()) {
                return
            }
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra(BROWSER_RAW_HTML, rawHtml)
            intent.putExtra(BROWSER_TITLE, title)
            intent.putExtra(BROWSER_HAS_FOOTER, hideFooter)
            context.startActivity(intent)
            CxMetrics.tracking(171, "raw html", title)
        }

        /**
         * Returns without launching unless both auth and redirectUri are non-empty. The result
         * code and intent arrive through onResult under request code 511; onCreate loads auth as
         * the page URL, and setting() finishes with RESULT_OK when navigation reaches redirectUri.
         */
        fun unauthorized(activity: BasicActivity, entity: UnauthorizedEntity, onResult:(Int?, Intent?) -> Unit) {
            if (entity.auth.isNullOrEmpty() || entity.redirectUri.isNullOrEmpty()) {
                return
            }
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra(BROWSER_UNAUTHORIZED, entity)
            activity.startActivityForResult(intent, 511, onResult)
        }
    }

    // Assigned in onCreate after setting() has already installed the URL-override callback. The
    // callback reads this field each time it fires, so it sees the value once pages start loading.
    private var unauthorized:UnauthorizedEntity? = null

    override var pageCode: String =  "p_web"

    // Wraps a fragment in a full page with a device-width viewport, padded word-wrapping body
    // text, images capped at the screen width and full-width iframes. The fragment is inserted
    // verbatim, with no escaping.
    fun webTemplate(rawHtml: String): String {
        val webHtml = "\n" +
                "            <!DOCTYPE html>\n" +
                "            <html>\n" +
                "            <head>\n" +
                "             <meta name=\"viewport\"  content=\"width=device-width\"  />\n" +
                "            <style type=\"text/css\" >\n" +
                "             body {\n" +
                "              word-wrap:break-word;\n" +
                "              font-family: cx_regular ;\n" +
                "              src: url('file:///android_asset/fonts/cx_regular.otf');\n" +
                "              font-size:1em;\n" +
                "              margin:0; padding:0.7em;\n" +
                "             }\n" +
                "             img{ max-width:100% !important; width:auto; height:auto; }\n" +
                "             iframe {\n" +
                "              width:100%\n" +
                "             }\n" +
                "            </style>\n" +
                "            </head>\n" +
                "            <body>\n" +
                "            ${rawHtml}\n" +
                "            </body>\n" +
                "            </html>\n" +
                "\n" +
                "            ";
        return  webHtml;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.browser_activity)
        val title = intent.getStringExtra(BROWSER_TITLE)
        if (!title.isNullOrEmpty()) {
            hasTitle = true
            browser_title_bar.setMMainTitle(title)
        }
        // The subtitle comes from the current meeting name, or stays empty when there is no
        // meeting.
        browser_title_bar.setMMinorTitle(GlobalHelper.meeting?.name ?: "")


        // Close button on the right side of the title bar
        browser_title_bar.apply {
            // Adds a 28dp close icon with a 12dp end margin to the title bar's right container.
            // Tapping it runs the same onBackPressedSupport call that the document path uses to
            // close the screen.
            findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
                val closeIconView = ImageView(this.context)
                closeIconView.setBackgroundResource(R.drawable.ic_close_white_24dp)
                val linearLayoutParams = LinearLayout.LayoutParams(dimen(R.dimen.dp_28), dimen(R.dimen.dp_28))
                    .apply {
                        marginEnd = dimen(R.dimen.dp_12)
                    }
                closeIconView.layoutParams = linearLayoutParams
                closeIconView.onClick {
                    onBackPressedSupport()
                }
                this.addView(closeIconView)
            }
        }


        // Defaults to true when the extra is absent; the value is passed straight to gone() on the
        // footer.
        val hasFooter = intent.getBooleanExtra(BROWSER_HAS_FOOTER, true)
        browser_footer.gone(hasFooter)
        // Must run before any load call below, so the chrome client, the URL-override callback and
        // baseConfig are in place for the first page.
        setting()

        browser_footer_go_back.setOnClickListener {
            browser_web_view.goBack()
        }
        browser_footer_go_forward.setOnClickListener {
            browser_web_view.goForward()
        }
        browser_footer_go_refresh.setOnClickListener {
            browser_web_view.reload()
        }

        val uri = intent.getStringExtra(BROWSER_URI)
        val rawHtml = intent.getStringExtra(BROWSER_RAW_HTML)
        val docUrl = intent.getStringExtra(BROWSER_DOC_URL)
        unauthorized = intent.getParcelableExtra<UnauthorizedEntity>(BROWSER_UNAUTHORIZED)
        // Sources are tried in a fixed order (document, URI, raw HTML, then unauthorized auth),
        // and only the first non-empty one is used.
        if (!docUrl.isNullOrEmpty()) {
            loadTargetDocUrl(docUrl)
        } else if (!uri.isNullOrEmpty()) {
            loadTargetUrl(uri)
        } else if (!rawHtml.isNullOrEmpty()) {
            loadRawHtml(rawHtml)
        } else if (!unauthorized?.auth.isNullOrEmpty()) {
            unauthorized?.auth?.apply {
                loadTargetUrl(this)
            }
        }
    }

    // Hands the URL to whichever app handles ACTION_VIEW for it and then closes this screen, so
    // the WebView never shows it.
    private fun loadTargetDocUrl(targetUrl: String) {
        val uri = Uri.parse(targetUrl)
        val openFileIntent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(openFileIntent)
        onBackPressedSupport()
    }

    private fun loadRawHtml(rawHtml: String) {
        try {
            // With a null base URL the page is treated as about:blank, so relative links in the
            // fragment do not resolve against any server.
            browser_web_view.loadDataWithBaseURL(null, webTemplate(rawHtml), "text/html",  "utf-8", null);
        } catch (e:Exception) {
            toast("open htlm failed " + rawHtml)
        }
    }

    // Example: a URL on the same host as AppConfig.END_POINT (compared ignoring case) with
    // includeCXToken=true gets a cx_token header taken from the current user. With
    // includeCXToken=false, a missing parameter or any other host, the URL loads with no extra
    // headers.
    private fun loadTargetUrl(targetUrl: String) {
        val headers = HashMap<String, String>()
        try {
            val uri = Uri.parse(targetUrl)
            // The token goes only to the app's own server, never to another host's page.
            if (uri.host.equals(Uri.parse(AppConfig.END_POINT).host, true) && uri.queryParameterNames.contains("includeCXToken")) {
                if (uri.getQueryParameter("includeCXToken") == "true") {
                    headers.put("cx_token", GlobalHelper.user?.token ?: "null")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs in finally so the page still loads, without headers, if parsing throws.
            if (headers.isEmpty()) {
                browser_web_view.loadUrl(targetUrl)
            } else {
                browser_web_view.loadUrl(targetUrl, headers)
            }
        }
    }

    fun setting() {
        WebView.setWebContentsDebuggingEnabled(false)
        browser_web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        browser_web_view.canGoBack()
        browser_web_view.canGoForward()
        browser_web_view.webChromeClient =  ChromeClient()
        browser_web_view.webViewClient = CxWebClient(this)
            .also {
                it.handleShouldOverrideUrlLoading { view, url ->
                    if (unauthorized?.redirectUri != null && url != null && url.contains(unauthorized?.redirectUri!!)) {
                        setResult(Activity.RESULT_OK)
                        finish()
                        true
                    }
                    else {
                        false
                    }
                }
            }
        browser_web_view.baseConfig()
    }

    inner class ChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // A page title is shown only when no caller title was given and the page's title is
            // non-empty.
            if (!title.isNullOrEmpty()) {
                if (!hasTitle)
                    browser_title_bar.setMMainTitle(title)
            }
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return isFinishing && super.onJsAlert(view, url, message, result)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            super.onPermissionRequest(request)
        }


        override fun onProgressChanged(view: WebView, newProgress: Int) { // 载入更改

            // Re-shows the bar whenever something has set it GONE, so a new load after a finished
            // one shows progress again.
            if(browser_progress_bar.visibility== ProgressBar.GONE) // 如果上一个状态是结束则恢复显示
                browser_progress_bar.visibility= ProgressBar.VISIBLE

            browser_progress_bar.progress = newProgress // 改变显示状态

            super.onProgressChanged(view, newProgress)
        }

    }
}
