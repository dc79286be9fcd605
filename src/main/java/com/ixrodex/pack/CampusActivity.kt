/*
 * Hosts the campus screen: on creation it syncs notifications and surveys, builds the title bar's
 * avatar, search, delete-all and drawer-menu controls, and loads the home fragment into the
 * container. A listener registered with SimpleRouter hides those title-bar controls and shows the
 * ones that fit each routed fragment as it becomes visible, and onDestroy removes that listener.
 * Push payloads arrive through onNewIntent, which is also called once the notification sync ends,
 * so a push that launched the activity is handled after the sync. The id of the last handled push
 * is kept in KV so the same push is not routed twice. Activity results are passed on to the last
 * news fragment shown.
 */
package com.ixrodex.pack

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.main.source.meetings.source.MeetingsApi
import com.ixrodex.notifications.source.NotificationsSource
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.notifications.ui.list.NotificationsFragment
import com.ixrodex.notifications.ui.list.NotificationsHomeFragment
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.slidemenu.campus.SlideMenuCampusFragment
import com.ixrodex.slidemenu.campus.SlideMenuCampusSource
import com.ixrodex.spaces2.SpacesFragment
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.dimen
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.filebase.kv.KV
import com.melvetix.filebase.kv.insertOrUpdate2DB
import com.melvetix.widget.title.TitleBar
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.campus_activity.*

class CampusActivity : BasicActivity() {

    // KV key under which the id of the last handled push is stored.
    private val PUSH_ID = "PUSH_ID"
    private lateinit var mSearch: ImageView
    private lateinit var mDeleteNotifications: ImageView
    private var mAvatar: AvatarView? = null
    private lateinit var mSlideMenu: View

    private var tempNewsFragment: BasicFragment? = null

    private var mPageChangedListener: SimpleRouter.OnPageChangedListener? = null

    var mPID: String? = null
        get() {
            // Lazily loads from KV only while the backing field is null, so after a KV miss every
            // read queries KV again.
            if (field == null) {
                field = KV.query<String>(PUSH_ID)
            }
            return field
        }
        set(value) {
            // Writes through to KV: a non-null id is stored under PUSH_ID, and null deletes the
            // entry.
            field = value
            if (value != null) {
                value.insertOrUpdate2DB(PUSH_ID)
            } else {
                KV.delete(PUSH_ID)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.campus_activity)
        // doFinally runs on success and on error, so the launching intent is always handled once
        // this sync ends; errors are only printed.
        NotificationsSource
            .syncNotifications()
            .doOnSubscribe { this.showLoading(false) }
            .doFinally { closeLoading();this.onNewIntent(this.intent) }
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this@CampusActivity)))
            .subscribe({ }, { it.printStackTrace() })
        NotificationsSource
            .syncSurveys()
            .doOnSubscribe { this.showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this@CampusActivity)))
            .subscribe({ }, { it.printStackTrace() })

        // The title bar is built before the router listener is registered and the root fragment is
        // loaded, because the listener reads the lateinit title-bar views that initTitleBar's view
        // factories assign.
        initTitleBar()
        onPageChangedListener(this)
        SimpleRouter.P_HOME.loadRootFragment(this, R.id.container)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Handled intents are cleared to null, so the replay from onCreate's doFinally stops here
        // after the push was already processed.
        intent ?: return
        val entity = intent.getParcelableExtra<PushEntity>("PUSH_ENTITY") ?: return
        // A push whose pid equals the last handled one is ignored, so it is not routed a second
        // time.
        if (entity.pid == mPID) return

        // Links with this prefix are routed straight through analysisUrl, without the read call
        // used below.
        if (entity.link.startsWith("ixrodex-workday")) {
            SimpleRouter.analysisUrl(this, entity.link)
            mPID = entity.pid
            this.intent = null
            return
        }
        // Both callbacks open the same page, so navigation happens whether or not the read request
        // succeeds; the url is put in the bundle under the target page's path.
        NotificationsSource.readNotification(
            entity.pid, {
                SimpleRouter.get(entity.link2Page()).start(
                    this,
                    bundle = bundleOf(SimpleRouter.get(entity.link2Page()).path to entity.link2Url())
                )
            }, {
                SimpleRouter.get(entity.link2Page()).start(
                    this,
                    bundle = bundleOf(SimpleRouter.get(entity.link2Page()).path to entity.link2Url())
                )
            }
        )
        // The pid is recorded as soon as the read call is issued, so a repeat of the same push
        // that arrives before the callbacks run is also skipped.
        mPID = entity.pid

        // Clears the stored intent so later calls to onNewIntent(this.intent) see null.
        this.intent = null
    }

    private fun initTitleBar() {
        // The minor title falls back to an empty string when no meeting is set.
        this.title_bar.mMinorTitle = GlobalHelper.meeting?.name ?: ""
        // 个人头像
        this.title_bar.attachViewToLeft { it ->
            AvatarView(it).apply {
                // Binding, the click handler and the update listener are set up only when a user
                // exists; otherwise the AvatarView is still created and stored but left blank.
                GlobalHelper.user?.let { u ->
                    bindAvatar(
                        u.firstName, u.lastName, AppConfig.getImageUrl(GlobalHelper.user?.image ?: "")
                    )
                    layoutParams =
                        LinearLayout.LayoutParams(dimen(R.dimen.dp_30), dimen(R.dimen.dp_30))
                    onClick {
                        SimpleRouter.P_USER_PROFILE.start(this@CampusActivity)
                        CxMetrics.tracking(5)
                    }

                    GlobalHelper.addOnUserUpdatedListener(object :
                            GlobalHelper.OnUserUpdatedListener {
                            override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
                                // The listener updates through mAvatar rather than the captured
                                // view and does nothing while mAvatar is null.
                                if (mAvatar == null) return
                                mAvatar!!.bindAvatar(
                                    entity?.firstName,
                                    entity?.lastName,
                                    AppConfig.getImageUrl(entity?.image ?: "")
                                )
                            }
                        }, this@CampusActivity)
                }
            }.also {
                mAvatar = it
            }
        }

        // 搜索 初始隐藏
        this.title_bar.attachViewToRight {
            ImageView(it).apply {
                setBackgroundResource(R.drawable.news_title_ic_search)
                layoutParams =
                    LinearLayout.LayoutParams(dimen(R.dimen.dp_28), dimen(R.dimen.dp_28)).apply {
                        marginEnd = dimen(R.dimen.dp_12)
                    }
                // Hidden at start; a click is delegated to the companion's
                // onSearchIconClickListener, which does nothing until some other code sets it.
                gone()
                onClick {
                    onSearchIconClickListener(this@CampusActivity.title_bar)
                }
            }.also {
                mSearch = it
            }
        }

        this.title_bar.attachViewToRight {
            ImageView(it).apply {
                // The delete-all click handler is not set here; the page listener attaches it when
                // a notifications page is shown.
                setBackgroundResource(R.drawable.campus_delete_all_notifications)
                layoutParams =
                    LinearLayout.LayoutParams(
                        dimen(R.dimen.dp_26),
                        dimen(R.dimen.dp_26)
                    ).apply {
                        marginEnd = dimen(R.dimen.dp_8)
                    }
                adjustViewBounds = true
            }.also {
                mDeleteNotifications = it
            }
        }

        // 菜单
        this.title_bar.attachViewToRight {
            inflate(R.layout.campus_activity_header_menu, false)
                .apply {
                    mSlideMenu = this
                    // Opens the right-hand drawer that holds SlideMenuCampusFragment.
                    setOnClickListener {
                        this@CampusActivity.findViewById<DrawerLayout>(R.id.campus_drawer_layout)
                            .openDrawer(Gravity.END)
                    }

                    // 未读通知数量
                    NotificationsSource.notificationsUnreadCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(
                            autoDisposable(
                                AndroidLifecycleScopeProvider.from(
                                    this@CampusActivity,
                                    Lifecycle.Event.ON_DESTROY
                                )
                            )
                        )
                        .subscribe(Consumer<Int> { integer ->
                            mSlideMenu.findViewById<TextView>(R.id.campus_activity_header_menu_count)
                                .visible(integer > 0)
                            // The unread-count subscription lasts until ON_DESTROY; the text is
                            // set even when the badge is hidden, so a count of 0 hides it and 3
                            // shows "3".
                            mSlideMenu.findViewById<TextView>(R.id.campus_activity_header_menu_count).text =
                                integer.toString()
                        }, Consumer { it.printStackTrace() })
                }
        }

        // 右侧隐藏菜单
        SlideMenuCampusFragment.instance(SlideMenuCampusSource(this, this).mData).apply {
            setOnItemClickListener {
                findViewById<DrawerLayout>(R.id.campus_drawer_layout).closeDrawer(
                    Gravity.END
                )
                false
            }
            // Lets the menu fragment close the drawer itself.
            closeSlideMenu = {
                findViewById<DrawerLayout>(R.id.campus_drawer_layout).closeDrawer(
                    Gravity.END
                )
            }
        }.also {
            this.supportFragmentManager.beginTransaction().let { ft ->
                if (findFragment(SlideMenuCampusFragment::class.java) == null)
                    ft.add(R.id.campus_right_menu, it).commit()
            }
        }
    }

    private fun onPageChangedListener(activity: BasicActivity) {
        SimpleRouter.onPageChangedListener.add(object : SimpleRouter.OnPageChangedListener {
            override fun onPageChangeListener(
                fragment: BasicFragment?,
                path: SimpleRouter,
                visible: BasicFragment.Visible
            ) {
                // Only VISIBLE events change the title bar; other visibility changes are ignored.
                if (visible != BasicFragment.Visible.VISIBLE) return

                // Every control is hidden first and then re-shown per path, so each page starts
                // from the same hidden state.
                this@CampusActivity.mSearch.gone()
                this@CampusActivity.mDeleteNotifications.gone()
                this@CampusActivity.mAvatar?.gone()
                (activity as FragmentActivity).findViewById<TitleBar>(R.id.title_bar).mMainTitle =
                    path.mPageTile
                // News pages show the avatar and remember the fragment so that onActivityResult
                // can reach it.
                if (path == SimpleRouter.P_NEWS || path == SimpleRouter.P_NEWS_DETAILS) {
                    this@CampusActivity.mSearch.gone()
                    this@CampusActivity.mAvatar?.visible()
                    tempNewsFragment = fragment
                }
                if (path == SimpleRouter.P_HOME || path == SimpleRouter.P_CAMPUS) {
                    this@CampusActivity.mAvatar?.visible()
                }
                if (path == SimpleRouter.P_UNIVERSAL_SEARCH) {
                    this@CampusActivity.mAvatar?.visible()
                }

                // For these notification paths, delete-all is shown only while the home fragment
                // is on page 0; its click goes to the top child's deleteAll only when that child
                // is a NotificationsFragment.
                if (path == SimpleRouter.P_NOTIFICATIONS || path == SimpleRouter.P_LOCAL_POLLS || path == SimpleRouter.P_NOTIFICATIONS_SURVEYS) {
                    if (fragment is NotificationsHomeFragment) {
                        if (fragment.currentPage() == 0) {
                            this@CampusActivity.mDeleteNotifications.visible()
                        }
                        val topChildFragment = fragment.getTopChildFragment()
                        if (topChildFragment is NotificationsFragment) {
                            this@CampusActivity.mDeleteNotifications.setOnClickListener {
                                topChildFragment.deleteAll()
                            }
                        }
                        // Keeps the delete icon in step with tab changes: it is visible on page 0
                        // and hidden on any other page.
                        fragment.onPageChangeListener = {
                            this@CampusActivity.mDeleteNotifications.visible(fragment.currentPage() == 0)
                        }
                    }
                }
                // Page changes inside SpacesFragment keep the search icon hidden.
                if (fragment is SpacesFragment) {
                    fragment.onPageChangeListener = {
                        this@CampusActivity.mSearch.gone()
                    }
                }
            }
        }.also { mPageChangedListener = it })
    }

    override fun onDestroy() {
        // The listener list is reached through SimpleRouter rather than this activity, so without
        // removal it would keep calling into a destroyed activity.
        mPageChangedListener?.let { SimpleRouter.onPageChangedListener.remove(it) }
        mPageChangedListener = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the last news fragment made visible; nothing is forwarded until a news
        // page has been shown.
        tempNewsFragment?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun start(activity: BasicActivity) {
            // The current meeting is fetched first and the activity is launched only on success;
            // on error the stack trace is printed and no screen opens. GlobalHelper.meeting must
            // be non-null here, or the !! throws.
            MeetingsApi().meeting(GlobalHelper.meeting!!.id)
                .doOnSubscribe { activity.showLoading(false) }
                .doFinally { activity.closeLoading() }
                .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(activity)))
                .subscribe({
                    activity.startActivity(Intent(activity, CampusActivity::class.java))
                }, {
                    it.printStackTrace()
                })
        }

        /**
         * Held in the companion, so the callback is shared by all instances and outlives any one
         * activity; the default ignores clicks.
         */
        private var onSearchIconClickListener: (View) -> Unit = {}

        fun setOnSearchIconClickListener(onClick: (View) -> Unit) {
            onSearchIconClickListener = onClick
        }
    }

}
