/*
 * Click handler that toggles the series subscription through the podcast API. It sends the negated
 * subscribe flag and the series id, shows a loading indicator, and disposes with the context's
 * destroy scope. A "succeeded" result flips the flag and redraws both buttons, and any other
 * result changes nothing.
 */
package com.ixrodex.podcast.player

import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.CButton
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose

/**
 * Click subscribe.
 */
class SubscribeClick(private val binder: PodControlPanel.ViewBinder) : (CButton) ->
Unit {

    override fun invoke(it: CButton) {
        binder.panel.podApi.subscribePod(
            !binder.panel.newsEntity.is_subscribe,
            binder.panel.newsEntity.series.id
        )
            .doOnSubscribe {
                binder.panel.ctx.showLoading()
            }.doFinally {
                binder.panel.ctx.closeLoading()
            }.`as`(AutoDispose.autoDisposable(binder.panel.ctx.scopeDestory))
            .subscribePlus {
                if (it["result"].asString == "succeeded") {
                    binder.panel.newsEntity.is_subscribe = !binder.panel.newsEntity.is_subscribe
                    // Playlist membership is set to match the new subscription, so subscribing
                    // also marks the entity as in the playlist.
                    binder.panel.newsEntity.isPlayList = binder.panel.newsEntity.is_subscribe
                    binder.updateSubscribeBtn(
                        binder.panel.newsEntity.is_subscribe
                    )
                    binder.updateAddPlayListBtn()
                }
            }
    }
}
