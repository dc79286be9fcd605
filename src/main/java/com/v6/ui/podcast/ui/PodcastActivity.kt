/*
 * Shows the podcast screen, which switches between an all-podcasts page and a my-playlist page
 * with two toggle buttons. The start index picks the page shown first. Each switch updates the
 * header text and refetches that page's data. On every start the activity binds to MusicService,
 * and connectToSession attaches a media controller for the session token and keeps its transport
 * controls. A pull-to-refresh layout works only while the app bar is fully expanded. A local
 * ACTION_DRAG_LIST receiver is registered in onCreate and unregistered, along with the service
 * binding, in onDestroy.
 */
package com.v6.ui.podcast.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixrodex.CxMetrics
import com.google.android.material.appbar.AppBarLayout
import com.v6.BaseActivity
import com.ixrodex.media.MusicService
import com.v6.ui.podcast.ui.allPocast.AllPodcastPage
import com.v6.ui.podcast.ui.playList.MyPlayListPage
import com.v6.utils.CXGlobalTools
import com.cyrozo.ixrodex.R

import kotlinx.android.synthetic.main.podcast_activity.*

/**
 * @des  主页面
 */
class PodcastActivity : BaseActivity() {
    var sessionToken: MediaSessionCompat.Token? = null
    // Set only in connectToSession, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var controls: MediaControllerCompat.TransportControls
    var pageIndex = 0
    private val con by lazy {
        PodcastConnection(this)
    }
    private var dragReceiver: PodcastBroadcastReceiver? = null

    internal fun connectToSession(sessionToken: MediaSessionCompat.Token) {
        // Only the first token attaches a controller. Later calls keep the existing controller,
        // and controls are read from it.
        if (MediaControllerCompat.getMediaController(this) == null) {

            MediaControllerCompat.setMediaController(this,
                MediaControllerCompat(this, sessionToken))
        }
        this.sessionToken = sessionToken
        controls = MediaControllerCompat.getMediaController(this).transportControls
    }

    override fun onStart() {
        super.onStart()
        MusicService.openConnection(this, con)
    }

    override fun onDestroy() {
        super.onDestroy()
        dragReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
        dragReceiver = null
        // unbindService throws IllegalArgumentException when the connection is not bound, so the
        // failure is printed instead of crashing teardown.
        try {
            unbindService(con)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.podcast_activity)

        var currentMeeting = CXGlobalTools.currentMeeting
        title_bar.setMainTitle(com.ixrodex.R.string.pod_title)
        title_bar.setMMinorTitle(currentMeeting.getName())
        // Defaults to 0 (all podcasts), and 1 selects the playlist page, matching setTitleAndDesc.
        pageIndex = intent.getIntExtra("index", 0)
        var allFragment = AllPodcastPage()
        var myPlayList = MyPlayListPage()
        my.isChecked = pageIndex == 1
        // Both pages are added to content_body, and pageIndex is passed as the position to show
        // first.
        loadMultipleRootFragment(R.id.content_body, pageIndex, allFragment,
            myPlayList)
        setTitleAndDesc(pageIndex)
        all.setOnClickListener {
            // Tapping the already active tab does nothing, so it triggers no refetch and no metric
            // event.
            if (pageIndex == 0) {
                return@setOnClickListener
            }
            showHideFragment(allFragment, myPlayList)
            pageIndex = 0
            setTitleAndDesc(0)
            allFragment.fetchRemoteData()
            CxMetrics.tracking(197, all.text.toString())
        }
        my.setOnClickListener {
            if (pageIndex == 1) {
                return@setOnClickListener
            }
            showHideFragment(myPlayList, allFragment)
            pageIndex = 1
            setTitleAndDesc(1)
            myPlayList.fetchRemoteData()
            CxMetrics.tracking(197, my.text.toString())
        }
        swipeRefresh_layout.setProgressViewOffset(true, -20, 100)
        // Collapsing the app bar gives negative offsets, for example -50, which disable refresh so
        // downward swipes scroll content instead. Only offset 0, fully expanded, re-enables it.
        val listener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            swipeRefresh_layout.isEnabled = verticalOffset >= 0
        }
        appbar_layout.addOnOffsetChangedListener(listener)
        swipeRefresh_layout.setOnRefreshListener(
            PodcastRefreshListener(this,
                allFragment, myPlayList))
        // The receiver gets the same offset listener as the app bar. The lazy value is created at
        // registration below.
        val broadcastReceiver by lazy {
            PodcastBroadcastReceiver(this, listener)
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver, IntentFilter("ACTION_DRAG_LIST"))
        // Kept so onDestroy can unregister this exact receiver instance.
        dragReceiver = broadcastReceiver
    }

    // Positions other than 0 and 1 leave the header text unchanged.
    private fun setTitleAndDesc(position: Int) {
        when (position) {
            0 -> {
                pod_main_title.text = getString(com.ixrodex.R.string.pod_title)
                pod_main_desc.text = getString(com.ixrodex.R.string.pod_pod_main_desc)
            }
            1 -> {
                pod_main_title.text = getString(com.ixrodex.R.string.pod_playlist_title)
                pod_main_desc.text = getString(com.ixrodex.R.string.pod_playlist_desc)
            }
        }
    }

    companion object {
        /**
         * A null context skips startActivity, so nothing opens.
         */
        fun start(context: Context?, index: Int) {
            var intent = Intent(context, PodcastActivity::class.java)
            intent.putExtra("index", index)
            context?.startActivity(intent)
        }
    }
}
