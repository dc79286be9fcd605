package com.ixrodex.redirect

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixrodex.attendees.ui.list.AttendeesFragment
import com.ixrodex.attendees.ui.list.AttendeesMode
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.infos.dining.DiningFragment
import com.ixrodex.infos.campus.InfosFragment
import com.ixrodex.infos.campus.perks.PerksDetailFragment
import com.ixrodex.map.ValroNor
import valronor.ui.assetTracking.ATHomeActivity
import com.ixrodex.news.ui.list.NewsListFragment
import com.ixrodex.notifications.ui.list.NotificationsHomeFragment
import com.ixrodex.overview.OverviewFragment
import com.ixrodex.podcast.ui.PodHomeFragment
import com.ixrodex.spaces2.SpacesFragment
import com.ixrodex.spaces2.booked.detail.RoomDetailFragment
import com.ixrodex.spaces2.participants.ParticipantsSelectorFragment
import com.ixrodex.spaces2.settings.location.SpacesLocationFragment
import com.ixrodex.special.health.HealthFromFragment
import com.ixrodex.special.health.HealthFromHelper
import com.ixrodex.templates.infos.TemplatesInfosFragment
import com.ixrodex.universal.UniversalSearchFragment
import com.ixrodex.user.ui.profile.ProfileFragment
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.openBrowser
import com.v6.ui.news.detail.NewsDetailActivity
import me.yokeyword.fragmentation.ISupportFragment
import java.util.WeakHashMap

/**
 * The campus pages by their action path ("p_news", ...): each entry builds its page from the
 * bundle its caller gives (the value stored under [path] is the page's link) and shows it on the
 * activity's fragment stack, or opens the activity or browser that serves it.
 */
enum class SimpleRouter(val path: String, private val title: String) {
    P_NONE("", ""),
    P_HOME("p_home", "Home"),
    P_CAMPUS("p_campus", "Campus"),
    P_CAMPUS_TEMPLATE("p_campus_template", "Campus"),
    P_USER_PROFILE("p_user_profile", "Profile"),
    P_NEWS("p_news", "News"),
    P_NEWS_DETAILS("p_news_detail", "News"),
    P_FEEDBACK("p_feedback", "Feedback"),
    P_PERKS("p_perks", "Perks"),
    P_PERKS_DETAIL("p_perks_detail", "Perks"),
    P_NOTIFICATIONS("p_notifications", "Notifications"),
    P_NOTIFICATIONS_SURVEYS("p_notifications_surveys", "Surveys"),
    P_SURVEYS("p_surveys", "Surveys"),
    P_SURVEYS_DETAIL("p_surveys_detail", "Surveys"),
    P_SURVEYS_LIST("p_surveys_list", "Surveys"),
    P_LOCAL_POLLS("p_notifications_polls", "Polls"),
    P_POLL_DETAIL("p_poll_detail", "Polls"),
    P_UNIVERSAL_SEARCH("p_universal_search", "Search"),
    P_MERIDIAN_MAP("p_meridian_map", "Map"),
    P_MAP_SEARCH("p_map_search", "Map"),
    P_JIBESTREAM_MAP("p_jibestream_map", "Map"),
    P_ASSET_TRACKING("p_asset_tracking", "Asset tracking"),
    P_SCHEDULING("p_spaces", "Spaces"),
    P_SCHEDULING_OFFICE("p_scheduling_office", "Home location"),
    P_SCHEDULING_SYNCED("p_scheduling_synced", "Calendar"),
    P_BOOKING_DETAILS("p_booking_details", "Booking"),
    P_PARTICIPANTS_SELECTOR("p_participants_selector", "Participants"),
    P_ATTENDEES("p_attendees", "Attendees"),
    P_ATTENDEES_DETAIL("p_attendees_detail", "Profile"),
    P_PODCAST("p_podcast", "Podcasts"),
    P_HEALTH("p_health_form", "Health pass"),
    P_DINING("p_dining", "Dining Options"),
    P_IFRAME("p_iframe", ""),
    P_EXTERNAL("p_external", "");

    /** The page's title: the meeting's label for this action, else a plain English name. */
    val mPageTile: String
        get() = GlobalHelper.meeting?.homeIcons?.firstOrNull { it.action == path }?.label ?: title

    /**
     * The fragment that serves this page, or null when the page opens elsewhere (an activity, the
     * browser or the map), which [open] then does.
     */
    private fun page(bundle: Bundle): Fragment? = when (this) {
        P_HOME -> OverviewFragment()
        P_CAMPUS -> InfosFragment.instance("campus", bundle.getString(path) ?: "")
        P_PERKS -> InfosFragment.instance("perks", bundle.getString("name") ?: bundle.getString(path) ?: "")
        P_PERKS_DETAIL -> PerksDetailFragment.instance(bundle.getParcelable(path))
        P_CAMPUS_TEMPLATE -> TemplatesInfosFragment.instance(
            bundle.getString(path) ?: bundle.getString("name") ?: "", bundle.getString("parent"), bundle.getString("next")
        )
        P_USER_PROFILE -> ProfileFragment()
        P_NEWS -> NewsListFragment.instance()
        P_NOTIFICATIONS -> NotificationsHomeFragment()
        P_NOTIFICATIONS_SURVEYS, P_SURVEYS, P_SURVEYS_DETAIL, P_SURVEYS_LIST -> NotificationsHomeFragment.instance(1)
        P_LOCAL_POLLS -> NotificationsHomeFragment.instance(2)
        P_UNIVERSAL_SEARCH -> UniversalSearchFragment.instance()
        P_SCHEDULING -> SpacesFragment.instance()
        P_SCHEDULING_OFFICE -> SpacesLocationFragment.instance()
        P_BOOKING_DETAILS -> RoomDetailFragment.instance(bundle.getParcelable(path)!!)
        P_PARTICIPANTS_SELECTOR -> ParticipantsSelectorFragment.instance(bundle.getParcelable(path)!!)
        P_ATTENDEES -> AttendeesFragment.instance(AttendeesMode.All)
        P_PODCAST -> PodHomeFragment()
        P_HEALTH -> HealthFromFragment.instance()
        P_DINING -> DiningFragment()
        else -> null
    }?.also { fragment ->
        // The caller's values travel on as the page's arguments, next to those the page set itself.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(bundle) }
        pages[fragment] = this
    }

    private fun open(activity: BasicActivity, bundle: Bundle) {
        val link = bundle.getString(path) ?: bundle.getString("url") ?: ""
        when (this) {
            P_NEWS_DETAILS -> NewsDetailActivity.startById(activity, bundle.getString("id") ?: link, false)
            P_MERIDIAN_MAP, P_MAP_SEARCH, P_JIBESTREAM_MAP -> ValroNor.map().toMap(activity, false)
            P_ASSET_TRACKING -> ATHomeActivity.start(activity, GlobalHelper.meeting?.wayfindingId ?: "", GlobalHelper.meeting?.buildId ?: "")
            P_IFRAME, P_POLL_DETAIL -> BrowserActivity.start(activity, link)
            P_EXTERNAL -> activity.openBrowser(link)
            P_FEEDBACK -> if (link.isNotEmpty()) BrowserActivity.start(activity, link, mPageTile)
            else -> {
            }
        }
    }

    /**
     * Shows this page on top of the activity's stack; launchMode is one of ISupportFragment's.
     */
    fun start(activity: BasicActivity, launchMode: Int = ISupportFragment.STANDARD, bundle: Bundle? = null) {
        // An expired or never-filled health pass opens the health form first; going there counts as filling it.
        if (this == P_HEALTH && HealthFromHelper.isExpired()) {
            HealthFromHelper.toConfirmPage(activity)
            HealthFromHelper.mStartTime = System.currentTimeMillis()
        }
        val fragment = page(bundle ?: Bundle())
        if (fragment == null) open(activity, bundle ?: Bundle()) else activity.start(fragment, launchMode)
    }

    /**
     * Starts this page from fragment; when the page closes after setFragmentResult, onResult gets its
     * result code and data.
     */
    fun startForResult(fragment: BasicFragment, requestCode: Int, bundle: Bundle?, onResult: (Int, Intent?) -> Unit) {
        val target = page(bundle ?: Bundle()) ?: return open(fragment.basicActivity, bundle ?: Bundle())
        val fm = fragment.basicActivity.supportFragmentManager
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Destroyed with its activity (e.g. a rotation), the page has not closed: no result yet.
                if (f !== target || !f.isRemoving) return
                fm.unregisterFragmentLifecycleCallbacks(this)
                val result = (target as? BasicFragment)?.fragmentResultCode ?: 0
                val data = (target as? BasicFragment)?.fragmentResultData?.let { Intent().putExtras(it) }
                onResult(result, data)
            }
        }, false)
        target.setTargetFragment(fragment, requestCode)
        fragment.basicActivity.start(target)
    }

    /**
     * Makes this page the root of containerId and reports, from then on, which routed page is on
     * top of that container to [onPageChangedListener].
     */
    fun loadRootFragment(activity: BasicActivity, containerId: Int) {
        val fm = activity.supportFragmentManager
        var top: Fragment? = null
        val report = {
            val current = fm.findFragmentById(containerId)
            if (current !== top) {
                (top as? BasicFragment)?.let { old -> pages[old]?.let { notify(old, it, BasicFragment.Visible.INVISIBLE) } }
                top = current
                (current as? BasicFragment)?.let { new -> pages[new]?.let { notify(new, it, BasicFragment.Visible.VISIBLE) } }
            }
        }
        fm.addOnBackStackChangedListener { report() }
        if (fm.findFragmentById(containerId) == null) {
            page(Bundle())?.let { activity.loadRootFragment(containerId, it) }
        }
        activity.post { report() }
    }

    interface OnPageChangedListener {
        fun onPageChangeListener(fragment: BasicFragment?, path: SimpleRouter, visible: BasicFragment.Visible)
    }

    companion object {
        private val pages = WeakHashMap<Fragment, SimpleRouter>()

        val onPageChangedListener: MutableList<OnPageChangedListener> = mutableListOf()

        private fun notify(fragment: BasicFragment, path: SimpleRouter, visible: BasicFragment.Visible) {
            onPageChangedListener.toList().forEach { it.onPageChangeListener(fragment, path, visible) }
        }

        /** The entry for an action path; an unknown path gives P_NONE, whose start does nothing. */
        operator fun get(path: String?): SimpleRouter =
            values().firstOrNull { it != P_NONE && it.path == path } ?: P_NONE

        fun start(router: SimpleRouter, activity: BasicActivity) = router.start(activity)

        /** The query values of a link, e.g. "p_perks?name=Gym" gives {name=Gym}. */
        fun analysisUri(url: String): Map<String, String> {
            val uri = Uri.parse(url)
            return uri.queryParameterNames.associateWith { uri.getQueryParameter(it) ?: "" }
        }

        /**
         * Opens a link: web links in the browser, "mailto:" in the mail app, and page links
         * ("p_news?id=1" or "<scheme>://p_news?id=1") through their entry, with the query values
         * (and the whole query under the entry's path) as the bundle.
         */
        fun analysisUrl(activity: BasicActivity, url: String?) {
            if (url.isNullOrEmpty()) return
            if (url.startsWith("http")) {
                BrowserActivity.start(activity, url)
                return
            }
            if (url.startsWith("mailto:")) {
                activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                return
            }
            val uri = Uri.parse(url)
            val name = if (uri.isHierarchical && uri.scheme != null) uri.host ?: "" else url.substringBefore("?")
            val router = get(name)
            val bundle = Bundle()
            if (!uri.isOpaque) analysisUri(url).forEach { (k, v) -> bundle.putString(k, v) }
            if (bundle.getString(router.path) == null) {
                bundle.putString(router.path, bundle.getString("id") ?: bundle.getString("url") ?: url.substringAfter("?", ""))
            }
            router.start(activity, bundle = bundle)
        }
    }
}
