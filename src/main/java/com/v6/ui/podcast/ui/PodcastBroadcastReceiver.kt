package com.v6.ui.podcast.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.cyrozo.ixrodex.R

/**
 * "ACTION_DRAG_LIST": while a playlist row is dragged (extra "isDragging") pull-to-refresh is off
 * and the app bar stops switching it; afterwards the app bar's offset decides again.
 */
class PodcastBroadcastReceiver(
    private val activity: PodcastActivity,
    private val offsetListener: AppBarLayout.OnOffsetChangedListener
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appBar = activity.findViewById<AppBarLayout>(R.id.appbar_layout)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh_layout)
        if (intent.getBooleanExtra(KEY_IS_DRAGGING, false)) {
            appBar.removeOnOffsetChangedListener(offsetListener)
            refresh.isEnabled = false
        } else {
            appBar.addOnOffsetChangedListener(offsetListener)
            refresh.isEnabled = appBar.top >= 0
        }
    }

    companion object {
        const val KEY_IS_DRAGGING = "isDragging"
    }
}
