/*
 * Extension functions prepare a WebView for app pages. baseConfig sets rendering, zoom, file
 * access, caching, JavaScript and a tagged user agent. urlOnIFrame replaces the WebViewClient so
 * each non-empty navigation opens BrowserActivity. bg2Transparent clears the background. The
 * header builders return a viewport tag and a style block that loads the bundled cx_regular font
 * and pins font sizes, with caller CSS spliced in before the closing style tag. The settings
 * govern later loads, so baseConfig belongs before content is loaded.
 */
package com.ixrodex.browser

import android.graphics.Color
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melvetix.Infrastructure
import com.melvetix.filebase.file.FileUtil
import com.melvetix.filebase.storage.Internal

/**
 * Uses the receiver's context for the cache directory and its current user agent; calling it twice
 * appends the identifying suffix twice.
 */
fun WebView.baseConfig() {
    // 关闭WebView调试
    WebView.setWebContentsDebuggingEnabled(false)

    // 硬件加速
    this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
    // 混合内容模式
    settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    // With useWideViewPort, pages are laid out at their viewport width and then zoomed out to fit
    // the screen.
    settings.loadWithOverviewMode = true // 缩放至屏幕的大小
    settings.useWideViewPort = true  // 将图片调整到适合webView的大小
    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN  // 单列布局
    this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY // 滚动条样式
    // 允许app内容访问
    settings.allowContentAccess = true
    //设置WebView是否支持缩放
    settings.setSupportZoom(true)
    // 媒体播放需要用户手势
    settings.mediaPlaybackRequiresUserGesture = true

    //设置是否使用内置的缩放机制，前提是setSupportZoom为true
    settings.builtInZoomControls = true
    // 隐藏原生的缩放控件
    settings.displayZoomControls = false
    //设置网页字体的缩放大小百分比
    settings.textZoom = 100
    // 允许加载网络图片和网络资源
    settings.blockNetworkImage = false
    settings.blockNetworkLoads = false
    settings.loadsImagesAutomatically = true
    /**
     * 不允许通过file域加载的JavaScript读取其他的本地文件。
     */
    settings.allowFileAccessFromFileURLs = false
    /**
     * 不允许通过file url加载的JavaScript读取全部资源（包括文件、http、https)。
     */
    settings.allowUniversalAccessFromFileURLs = false

    //启用WebView访问文件数据
    settings.allowFileAccess = true
    // 设置webview页面缓存在本地
    val appCachePath: String? = FileUtil.createDir(Internal(context).getCacheDir(), "webview")?.path
    // When createDir yields no directory, caching is switched off with LOAD_NO_CACHE; otherwise
    // LOAD_DEFAULT reuses responses according to their HTTP cache headers.
    if (appCachePath != null) {
        settings.setAppCachePath(appCachePath)
        settings.setAppCacheEnabled(true)
        settings.setDatabaseEnabled(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    } else {
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    // 保存表单数据
    settings.saveFormData = true
    settings.setGeolocationEnabled(true)

    settings.domStorageEnabled = true
    // 允许JavaScript脚本打开新的窗口
    settings.javaScriptCanOpenWindowsAutomatically = true
    // 允许JavaScript脚本运行
    settings.javaScriptEnabled = true
    // 设置默认的文本编码
    settings.defaultTextEncodingName = "UTF-8"
    // 重写UA
    var userAgent: String = settings.userAgentString
    // A space separates the stock agent from the suffix, e.g. an agent ending "Mobile
    // Safari/537.36" on Android 11 becomes "... Mobile Safari/537.36 IXRODEX/STAGE(Android 11;
    // Package Name " plus the package name and ")".
    userAgent = "$userAgent "
    userAgent =
        userAgent + "IXRODEX/STAGE(Android " + Build.VERSION.RELEASE.toString() + "; Package Name " + Infrastructure.application.packageName + ")"
    settings.userAgentString = userAgent
}

/**
 * 拦截页面跳转，在BrowserActivity中打开
 */
fun WebView.urlOnIFrame(hasFooter: Boolean = true) {
    // Replaces any WebViewClient set earlier, so a client assigned afterwards would undo this
    // redirection.
    this.webViewClient = object : WebViewClient() {

        /**
         * 非空url交给BrowserActivity打开，不在当前WebView内加载。
         */
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Null or empty URLs fall back to default WebViewClient handling, letting this WebView
            // load them itself.
            return if(url.isNullOrEmpty()){
                super.shouldOverrideUrlLoading(view, url)
            } else {
                // Uses the receiver WebView's context to start the activity, so the target opens
                // in a separate screen.
                BrowserActivity.start(this@urlOnIFrame.context, url)
                // True marks the navigation as handled, so this WebView does not load it.
                return true
            }
        }

        /**
         * 参考上面的方法
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            return if(url.isNullOrEmpty()){
                super.shouldOverrideUrlLoading(view, request)
            } else {
                // Newer platform levels call this request overload; delegating to the string
                // overload keeps both paths alike.
                shouldOverrideUrlLoading(view, url)
            }
        }

    }
}

/**
 * WebView背景颜色透明
 */
fun WebView.bg2Transparent(){
    // 纯透明
    setBackgroundColor(Color.TRANSPARENT)
    // Also zeroes the background drawable's alpha; the ?. call skips this when there is no
    // drawable.
    background?.alpha = 0
}

/**
 * Here body text is 16px while span is forced to 42px; the !important flags override inline page
 * styles. append lands raw inside the style element, so it must be CSS.
 */
fun FULL_WEBVIEW_HEADER(append: String = "") = """
    <meta name="viewport" content="target-densitydpi=device-dpi" />
    <header>
        <style type="text/css">
            @font-face {
            font-family: cx_regular;
            src: url("file:///android_asset/fonts/cx_regular.otf")
            }
            body {
                word-wrap: break-word;
                font-family: cx_regular;
                color: #4c4c4c;
                font-size:16px !important;
                margin:0;
                padding:0
            }
            iframe {
                width:100%
            }
            font {
                font-family: cx_regular;
            }
            span {
                font-family:cx_regular;
                font-size: 42px !important;
            }
            img {
                max-width:100% !important;
                height:auto;
            }
$append</style>
</header>"""

/**
 * Same template with body, font, span and div all pinned to 42px.
 */
fun FULL_WEBVIEW_HEADER2(append: String = "") = """
    <meta name="viewport" content="target-densitydpi=device-dpi" />
    <header>
        <style type="text/css">
            @font-face {
            font-family: cx_regular;
            src: url("file:///android_asset/fonts/cx_regular.otf")
            }
            body {
                word-wrap: break-word;
                font-family: cx_regular;
                font-size:42px !important;
                color: #4c4c4c;
                margin:0;
                padding:0
            }
            iframe {
                width:100%
            }
            font {
                font-family: cx_regular;
                font-size: 42px !important;
            }
            span {
                font-family:cx_regular;
                font-size: 42px !important;
            }
            div {
                font-family:cx_regular;
                font-size: 42px !important;
            }
            img {
                max-width:100% !important;
                height:auto;
            }
$append</style>
</header>"""

/**
 * Largest variant: 68px on body, font, span, div and also a, so links match the surrounding text.
 */
fun FULL_WEBVIEW_HEADER3(append: String = "") = """
    <meta name="viewport" content="target-densitydpi=device-dpi" />
    <header>
        <style type="text/css">
            @font-face {
            font-family: cx_regular;
            src: url("file:///android_asset/fonts/cx_regular.otf")
            }
            body {
                word-wrap: break-word;
                font-family: cx_regular;
                font-size:68px !important;
                color: #4c4c4c;
                margin:0;
                padding:0
            }
            iframe {
                width:100%
            }
            font {
                font-family: cx_regular;
                font-size: 68px !important;
            }
            span {
                font-family:cx_regular;
                font-size: 68px !important;
            }
            div {
                font-family:cx_regular;
                font-size: 68px !important;
            }
            a {
                font-family:cx_regular;
                font-size: 68px !important;
            }
            img {
                max-width:100% !important;
                height:auto;
            }
$append</style>
</header>"""
