package com.cyrozo.ixrodex.ui.main

import android.app.Activity
import com.ixrodex.browser.BrowserActivity
import com.melvetix.common.base.BasicActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.ui.podcast.ui.PodcastActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Opens a Klik page ("p_klik" with its link, or "p_klik_p2p"): the server answers with the url to
 * show, which opens in the in-app browser.
 */
fun klik(activity: BasicActivity, path: String, link: String?) {
    val request = if (path == "p_klik_p2p") OverviewApi.klikP2P() else OverviewApi.klik(link ?: "")
    request.observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { activity.showLoading(false) }
        .doFinally { activity.closeLoading() }
        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
        .subscribe({
            val url = it.get("url")?.takeUnless { u -> u.isJsonNull }?.asString
            if (!url.isNullOrEmpty()) BrowserActivity.start(activity, url)
        }, { it.printStackTrace() })
}

/** "Play now": the podcast player from the first episode. */
fun toPlayNow(activity: Activity) {
    PodcastActivity.start(activity, 0)
}

/** This build starts the log in on LoginOOOActivity (log in or create an account), which opens LoginActivity. */
fun usingNewLogin(): Boolean = false
