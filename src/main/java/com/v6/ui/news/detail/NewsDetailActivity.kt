/*
 * Shows the detail screen for one news item, started with a full NewsItem or only with its id.
 * onCreate reads the intent extras and either builds the ContentDetailFragment from the passed
 * item or loads the item through NewsApi, showing a dialog that ends the activity when the load
 * fails. Podcast items also open a MusicService connection, and the media controller is used to
 * check whether this item's source_url is the media now loaded. The next-song broadcast receiver
 * is registered in onStart and removed in onStop, so the two calls must stay paired.
 */
package com.v6.ui.news.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrodex.CxMetrics
import com.ixrodex.CxTrackingFirebase
import com.google.android.exoplayer2.SimpleExoPlayer
import com.v6.BaseFragment
import com.v6.BaseTitleActivity
import com.v6.dagger2.MeetingInjection
import com.v6.data.RemoteHelper
import com.v6.data.response.NewsItem
import com.v6.data.source.DevApi
import com.v6.data.source.NewsApi
import com.ixrodex.media.MusicService
import com.ixrodex.media.floatWindow.FloatView
import com.ixrodex.media.floatWindow.dismissFloatWindow
import com.v6.utils.CXGlobalTools
import com.cyrozo.ixrodex.Metric
import com.cyrozo.ixrodex.R
import me.yokeyword.fragmentation.ISupportFragment
import org.json.JSONObject

class NewsDetailActivity : BaseTitleActivity() {

    private val con by lazy { createCon(this) }
    private val onNextSong by lazy { createOnNextSong(this) }
    lateinit var exoPlayer: SimpleExoPlayer
    var newsData: NewsItem? = null
    var fragment: ContentDetailFragment? = null
    var podcastBundle: Bundle? = null
    var sessionToken: MediaSessionCompat.Token? = null
    lateinit var controls: MediaControllerCompat.TransportControls

    private var showComment = false

    /**
     * Attaches a controller only if the activity has none yet, then keeps its transport controls;
     * controls stays uninitialised until this runs, so it must be called before controls is read.
     */
    fun connectToSession(token: MediaSessionCompat.Token) {
        if ( MediaControllerCompat.getMediaController(this) == null) {
            MediaControllerCompat.setMediaController(this, MediaControllerCompat(this, token))
        }
        val mediaController = MediaControllerCompat.getMediaController(this)
        controls = mediaController.transportControls
    }


    companion object {

        /**
         * Time of the last call to toContentDetail, shared by every caller of the companion.
         */
        private var newTime: Long = 0
        fun toContentDetail(context: Activity, data: NewsItem, share: View?, showComment : Boolean) {
            // newTime is updated even when the call is rejected, so quick repeated taps keep being
            // dropped: calls at 5000, 5600 and 6400 ms open the screen once, because each gap
            // (600, 800) is under 1000.
            val lastTime = newTime
            newTime = System.currentTimeMillis()
            if (newTime - lastTime < 1000) {
                return
            }
            Metric.init().clickAction(Metric.C_NEWS_CONTENT_DETAIL,data.title).commit()
            CxMetrics.tracking(172, data.title, "select")

            CxTrackingFirebase.cxTracking("newsFeed_click_action")
                    .name(data.title)
                    .addition1("select")
                    .addition2(data.contentTypeName)
                    .addition3("list")
                    .submit()
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("showComment", showComment)
            val statusBar = context.findViewById<View>(android.R.id.statusBarBackground)
            val navigationBar = context.findViewById<View>(android.R.id.navigationBarBackground)
            //gibt es die Elemente, dann animieren sie mit, selbst wenn sie durchsichtigt sind
            val pairs: MutableList<Pair<View, String>> = ArrayList()
            if (statusBar != null) {
                pairs.add(Pair.create(statusBar, "android:status:background"))
            }
            if (navigationBar != null) {
                pairs.add(Pair.create(navigationBar, "android:navigation:background"))
            }
            // The status and navigation bar pairs are only used with a shared view; without one
            // the activity starts with no scene transition.
            if (share != null) {
                pairs.add(Pair.create(share, share.transitionName))
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, *pairs.toTypedArray())
                context.startActivity(intent, options.toBundle())
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Passes only the id, so onCreate has to load the item through loadDataFromRemote.
         */
        fun startById(context: Context, newId: String, showComment : Boolean) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("newId", newId)
            intent.putExtra("showComment",showComment)
            context.startActivity(intent)
        }

        /**
         * The bundle is kept as podcastBundle; showComment stays false because no extra is set.
         */
        fun startByIdWithPlaylist(context: Context, newId: String, bundle: Bundle) {
            val intent = Intent(context, NewsDetailActivity::class.java)
            intent.putExtra("newId", newId)
            intent.putExtra("bundle", bundle)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Metric.init().viewPage(Metric.P_NEWS_DETAIL).commit()

        titleVM.backBtnVisible.set(true)
        mNewsApi = MeetingInjection.get().newsApi

        val intent = intent
        newsData = intent.getParcelableExtra("data")
        val newId = intent.getStringExtra("newId")
        podcastBundle = intent.getBundleExtra("bundle")
        showComment = intent.getBooleanExtra("showComment", false)


        // A missing item with a non-empty id is loaded remotely. If there is neither an item nor
        // an id, no fragment is set.
        if (newsData == null && !TextUtils.isEmpty(newId)) {
            loadDataFromRemote(newId ?: "")
        } else if (newsData != null) {
            //已有数据
            newsData?.let { news ->
                if (news.isPodcast()) {
                    // When offline, a podcast goes through loadDataFromRemote, whose cache-only
                    // request may replace the passed item with the cached copy.
                    if (!RemoteHelper.isNetworkAvailable()) {
                        loadDataFromRemote(news.id)
                    } else {
                        setFragment()
                        onPodcastData(newsData)
                    }
                } else {
                    setFragment()
                }
            }
        }
    }

    /**
     * Requires newsData to be non-null.
     */
    private fun setFragment() {
        fragment = ContentDetailFragment.newInstance(newsData!!, showComment)
        setDefaultFragment(fragment as BaseFragment<*>)
        // Member post types ("uMessage", "uImage", "uVideo") get the meeting's header title, or
        // "Member Discussion" when that is empty; every other type gets "News".
        if (newsData!!.type == "uMessage" || newsData!!.type == "uImage" || newsData!!.type == "uVideo") titleVM.title.set(if (TextUtils.isEmpty(CXGlobalTools.currentMeeting.newsMemberPostHeaderTitle)) "Member Discussion" else CXGlobalTools.currentMeeting.newsMemberPostHeaderTitle) else titleVM.title.set("News")
    }


    /**
     * Set in onCreate before any load, since loadDataFromRemote reads it.
     */
    lateinit var mNewsApi: NewsApi

    //load detail data
    fun loadDataFromRemote(newId: String) {
        // The standard Cache-Control directive only-if-cached makes the request use the HTTP cache
        // when there is no network, while no-cache makes it revalidate with the server.
        val cacheControl = if (!RemoteHelper.isNetworkAvailable()) "public, only-if-cached" else "public, no-cache"
        DevApi.log("OfflineTesting","loadDataFromRemote start!",newId,cacheControl)
        addDisposable(mNewsApi.getNewsById(newId, cacheControl)
                .doOnSubscribe { showLoading(true) }
                .doOnTerminate { this.closeLoading() }
                .subscribe(
                        {
                            if (it != null) {
                                newsData = it
                                // A "failed" result already shows a dialog that finishes the
                                // activity, so no fragment is built for it.
                                if (checkIsError(it)) {
                                    return@subscribe
                                } else {
                                    fragment = ContentDetailFragment.newInstance(it, showComment)
                                    // The first load sets the fragment as root; later loads
                                    // replace it, so fragments do not pile up.
                                    if (findFragment(ContentDetailFragment::class.java) == null) {
                                        setDefaultFragment(fragment as BaseFragment<*>)
                                    } else {
                                        replaceFragment(fragment as ISupportFragment, false)
                                    }

                                    onPodcastData(it)
                                    if (it.type == "uMessage" || it.type == "uImage" || newsData!!.type == "uVideo") titleVM.title.set(if (TextUtils.isEmpty(CXGlobalTools.currentMeeting.newsMemberPostHeaderTitle)) "Member Discussion" else CXGlobalTools.currentMeeting.newsMemberPostHeaderTitle) else titleVM.title.set("News")
                                }
                            }
                        },
                        {
                            DevApi.log("OfflineTesting","showError !!!!",newId,DevApi.stackTraceString(it))
                            showError(it)
                        }
                ))
    }

    /**
     * Opens the MusicService connection only for podcast items; the connection con is the one
     * onStop unbinds.
     */
    fun onPodcastData(data: NewsItem?) {
        if (data != null && data.isPodcast()) {
            MusicService.openConnection(this, con)
        }
    }

    /**
     * Tries to parse the error message as JSON for a "Data error" dialog; a null or non-JSON
     * message makes JSONObject throw, and the catch shows the generic network error instead. Both
     * dialogs finish the activity on click.
     */
    fun showError(throwable: Throwable) {

        try {
            throwable.printStackTrace()
            val jsonObject = JSONObject(throwable.message)
            showOKDialog("Data error", jsonObject.optString("jsonObject"), true, View.OnClickListener { finish() })
        } catch (e: Exception) {
            showOKDialog("", resources.getString(R.string.pod_net_error), false, View.OnClickListener { finish() })
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the item has result "failed" or cannot be read (a null item throws on the
     * !! and lands in the catch); both cases show a dialog that finishes the activity. Returns
     * false only for usable data.
     */
    fun checkIsError(data: NewsItem?): Boolean {
        var success = true
        try {
            if (data!!.result != null && data.result == "failed") {
                showOKDialog("", data.message, true, View.OnClickListener { v: View? -> finish() })
            } else {
                success = false
            }
        } catch (e: Exception) {
            showOKDialog("", e.message!!, true, View.OnClickListener { v: View? -> finish() })
            e.printStackTrace()
        }
        return success
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so the next-song broadcast is only handled while
        // the activity is visible.
        LocalBroadcastManager.getInstance(this).registerReceiver(onNextSong, IntentFilter("ixrodex.podcast.next_song"))
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // unbindService throws IllegalArgumentException for a connection that is not bound;
        // catching it lets onStop still unregister the receiver.
        try {
            unbindService(con)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNextSong)
    }

    /**
     * True only when the controller's current media id equals this item's source_url and the state
     * is PLAYING or PAUSED; a blank url, no controller source or a missing token gives false.
     */
    fun isPlayingCurrentMedia(): Boolean {
        val source_url = newsData?.source_url
        if (source_url == null || source_url.isBlank()) return false

        var controller = MediaControllerCompat.getMediaController(this)
        // Without a controller on the activity, the token from the first
        // FloatView.shareParamsCache entry is used to build one.
        if (controller == null && !FloatView.shareParamsCache.isEmpty()) {
            FloatView.shareParamsCache.entries.first().value?.let { shareParams ->
                shareParams.token?.let { token ->
                    controller = MediaControllerCompat(this, token)
                } ?: return false
            } ?: return false
        }

        val pbState = controller!!.playbackState
        val mediaMetadata = controller!!.metadata

        val isPlayingCurrent = (source_url == mediaMetadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) &&
                ((pbState != null && pbState.state == PlaybackStateCompat.STATE_PLAYING) ||
                        (pbState != null && pbState.state == PlaybackStateCompat.STATE_PAUSED))
        return isPlayingCurrent
    }

    /**
     * When the controller's media is this item's source_url, returns false so the base handling is
     * skipped; if the call came from an event, the float window is dismissed and rebuilt with the
     * given token. Any other media falls back to the base class.
     */
    override fun needPodcastFloatViewEvent(fromEvent: Boolean, token: MediaSessionCompat.Token?): Boolean {
        val source_url = newsData?.source_url
        var mediaController = MediaControllerCompat.getMediaController(this)
        if (mediaController == null) {
            // With no controller and no cached token there is nothing to compare, so false is
            // returned.
            FloatView.shareParamsCache.entries.firstOrNull()?.value?.token?.let { mediaController = MediaControllerCompat(this, it) } ?: return false
        }
        if (source_url != null && source_url == mediaController!!.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
            //check is current need to re-create
            if (fromEvent) {
                dismissFloatWindow()
                createFloatView(token)
            }
            return false
        }
        return super.needPodcastFloatViewEvent(fromEvent, token)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the detail fragment also receives it.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns the larger measured height of post_block and bottom_tab, e.g. 0 and 120 give 120. It
     * returns null if either view is missing or both measure 0, as before layout.
     */
    override fun getBottomBarHeight(): Int? {
        val post_block = findViewById<View>(R.id.post_block)?.measuredHeight
        val bottom_tab = findViewById<View>(R.id.bottom_tab)?.measuredHeight
        if (post_block == null || bottom_tab == null) return null
        if (post_block == 0 && bottom_tab == 0)
            return null
        else return Math.max(post_block, bottom_tab)
    }
}
