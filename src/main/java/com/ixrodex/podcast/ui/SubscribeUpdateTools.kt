/*
 * Carries the podcast list, with its subscribe flags, between pages in this process by local
 * broadcast. send posts the list as a parcelable extra, and subscribe registers a receiver that
 * passes each received list to its callback. Each instance holds at most one receiver: subscribe
 * replaces it, stop removes it, and the activity's ON_DESTROY also calls stop.
 */
package com.ixrodex.podcast.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrodex.podcast.data.DataItem
import com.melvetix.common.base.BasicActivity

/**
 * Shares the podcast list with its subscribe flags inside this process (local broadcast), so every
 * page shows the same subscriptions. The receiver is removed when the activity is destroyed.
 */
class SubscribeUpdateTools(val ctx: BasicActivity) : LifecycleObserver {
    private var receiver: BroadcastReceiver? = null

    init {
        ctx.lifecycle.addObserver(this)
    }

    fun send(list: ArrayList<DataItem>) {
        LocalBroadcastManager.getInstance(ctx)
            .sendBroadcast(Intent(ACTION_SUBSCRIBE_UPDATE).putParcelableArrayListExtra(KEY_PODCASTS, list))
    }

    fun subscribe(onReceived: (ArrayList<DataItem>) -> Unit) {
        // Stopping first keeps a single receiver per instance when subscribe is called again.
        stop()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without the list extra is ignored.
                intent.getParcelableArrayListExtra<DataItem>(KEY_PODCASTS)?.let(onReceived)
            }
        }
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver!!, IntentFilter(ACTION_SUBSCRIBE_UPDATE))
    }

    fun stop() {
        receiver?.let { LocalBroadcastManager.getInstance(ctx).unregisterReceiver(it) }
        receiver = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stop()
    }

    companion object {
        const val ACTION_SUBSCRIBE_UPDATE = "ixrodex.podcast.subscribe_update"
        private const val KEY_PODCASTS = "podcasts"
    }
}
