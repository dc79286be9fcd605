package com.v6.ui.news.detail

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.ixrodex.media.MusicService
import com.ixrodex.media.player.AudioFocusExoPlayerDecorator

/**
 * The connection of NewsDetailActivity to MusicService: once bound, the activity gets the session
 * (its controller and transport controls) and the player.
 */
fun createCon(act: NewsDetailActivity): ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val musicService = (service as? MusicService.LocalBinder)?.getService() ?: return
        val token = musicService.mediaSession.sessionToken
        act.sessionToken = token
        act.connectToSession(token)
        (musicService.exoPlayer as? AudioFocusExoPlayerDecorator)?.let { act.exoPlayer = it.player }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        act.sessionToken = null
    }
}

/**
 * Receiver of "ixrodex.podcast.next_song": when the player moves on to another episode (extra
 * "newId"), the activity loads that episode.
 */
fun createOnNextSong(act: NewsDetailActivity): BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val newId = intent.getStringExtra("newId")
        if (!newId.isNullOrEmpty() && newId != act.newsData?.id) {
            act.loadDataFromRemote(newId)
        }
    }
}
