/*
 * Sends NewsEntity updates inside the app through LocalBroadcastManager and delivers them to one
 * callback per instance. send and subscirbe are linked only by the shared action string and extra
 * key. An instance holds at most one receiver, and stop unregisters that receiver. When a
 * lifecycle owner is given, its ON_DESTROY event calls stop automatically.
 */
package com.ixrodex.news.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrodex.news.source.entities.NewsEntity

class NewsEntityUpdateTools(
    val ctx: Context,
    lifecycleOwner: LifecycleOwner?
) : LifecycleObserver {
    private var receiver: BroadcastReceiver? = null

    init {
        // With a null owner nothing calls stop, so the caller must call it.
        lifecycleOwner?.lifecycle?.addObserver(this)
    }


    fun send(newsEntity: NewsEntity) {
        LocalBroadcastManager.getInstance(ctx)
            .sendBroadcast(Intent("news_entity_update!!").apply {
                putExtra("get_news_entity", newsEntity)
            })
    }

    fun subscirbe(onReceived: (NewsEntity) -> Unit) {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Ignore updates once the hosting activity is gone
                if (ctx is Activity && ctx.isDestroyed) return
                // If the extra is missing this is null, and the callback is skipped.
                val newsEntity = intent.getParcelableExtra<NewsEntity>("get_news_entity")
                newsEntity?.run { onReceived.invoke(this) }
            }

        }
        LocalBroadcastManager.getInstance(ctx).registerReceiver(
            receiver!!,
            IntentFilter("news_entity_update!!")
        )
    }


    fun stop() {
        // Does nothing if subscirbe was never called.
        receiver?.run {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stop()
    }
}
