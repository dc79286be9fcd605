/*
 * Click handler that toggles whether the current entity is in the playlist. It sends the opposite
 * of the entity's flag to the podcast API, shows a loading indicator for the request's lifetime,
 * and ties the subscription to the context's destroy scope. Only a true result flips the local
 * flag and redraws the button.
 */
package com.ixrodex.podcast.player

import android.widget.ImageView
import com.ixrodex.R
import com.ixrodex.utils.subscribePlus
import com.melvetix.common.ext.toast
import com.uber.autodispose.AutoDispose

/**
 * Click add to playlist.
 */
class AddToPlaylistClick(private val binder: PodControlPanel.ViewBinder) : (ImageView) ->
Unit {

    override fun invoke(it: ImageView) {
        binder.panel.podApi.addToPlaylist(
            !binder.panel.newsEntity.isPlayList,
            binder.panel.newsEntity.id
        )
            .doOnSubscribe {
                binder.panel.ctx.showLoading()
            }.doFinally {
                binder.panel.ctx.closeLoading()
            }.`as`(AutoDispose.autoDisposable(binder.panel.ctx.scopeDestory))
            .subscribePlus {
                if (it) {
                    binder.panel.newsEntity.isPlayList = !binder.panel.newsEntity.isPlayList
                    binder.updateAddPlayListBtn()
                    // The confirmation dialog appears only after an add, not after a removal.
                    if (binder.panel.newsEntity.isPlayList) {
                        binder.panel.ctx.dialog {
                            message(R.string.pod_playlist_added_content)
                            title(R.string.pod_playlist_added)
                            cancelable(true)
                            onOK {
                                dismiss()
                            }
                            show()
                        }
                    }
                } else {
                    // On a false result the flag and button keep their previous state.
                    binder.panel.ctx.toast("Please try again.")
                }
            }
    }
}
