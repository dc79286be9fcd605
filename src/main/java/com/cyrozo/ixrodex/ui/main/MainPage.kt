/*
 * Hosts the meeting home inside MainActivity as a full-screen ViewPager of home icons stacked with
 * a hidden container for the news stream. showStream and hideStream swap which of the two is
 * visible. refreshMeeting reloads the meeting into GlobalHelper, rebinds the pager, then runs the
 * one-shot static callback. The companion keeps a weak reference to the latest instance so other
 * code can reach it through getInstance.
 */
package com.cyrozo.ixrodex.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.ixrodex.main.source.meetings.source.MeetingsApi
import com.ixrodex.news.ui.list.NewsListFragment
import com.ixrodex.overview.navigation.NaviAdapter
import com.ixrodex.slidemenu.meeting.SlideMenuMeetingFragment
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * The meeting's home page in MainActivity: the meeting's icons nine to a page (a tap acts like the
 * same item of the slide menu), or the activity stream in their place.
 */
class MainPage : BasicFragment() {

    private lateinit var pager: ViewPager
    private lateinit var streamContainer: FrameLayout

    /**
     * Views are built in code; both children fill the root FrameLayout and only their visibility
     * changes.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each new view replaces the instance that getInstance returns; the weak reference does
        // not keep a destroyed page alive.
        instance = WeakReference(this)
        val root = FrameLayout(inflater.context)
        // A generated id, because ViewPager needs a unique view id to host its pages.
        pager = ViewPager(inflater.context).apply { id = View.generateViewId() }
        // A fixed id lets showStream find a child fragment that was restored into this container
        // after recreation.
        streamContainer = FrameLayout(inflater.context).apply { id = com.cyrozo.ixrodex.R.id.container; visibility = View.GONE }
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        root.addView(streamContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindMeeting()
    }

    private fun bindMeeting() {
        val icons = GlobalHelper.meeting?.homeIcons ?: listOf()
        // With no current meeting, the icon list is empty and the pager shows nothing.
        pager.adapter = NaviAdapter(icons, NaviAdapter.MEETING).apply {
            // Taps are passed to the SlideMenuMeetingFragment in the activity's R.id.fragment
            // container. If it is not there, the tap does nothing.
            onItemClickListener = { _, entity ->
                (activity?.supportFragmentManager?.findFragmentById(com.cyrozo.ixrodex.R.id.fragment) as? SlideMenuMeetingFragment)
                    ?.onItemClick?.invoke(pager, entity)
            }
        }
        (activity as? MainActivity)?.setPageTitle(GlobalHelper.meeting?.name)
    }

    /**
     * The title is reset each time the page becomes visible, since other pages set their own
     * title.
     */
    override fun onSupportVisible() {
        (activity as? MainActivity)?.setPageTitle(GlobalHelper.meeting?.name)
    }

    /** Reloads the current meeting, then runs and clears [callback]. */
    fun refreshMeeting() {
        MeetingsApi().meeting(GlobalHelper.meeting?.id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({
                GlobalHelper.meeting = it
                // bindMeeting touches the lateinit pager, which is only set once a view exists.
                // Before that, only GlobalHelper.meeting is updated.
                if (view != null) bindMeeting()
                runCallback()
            }, {
                it.printStackTrace()
                // The callback also runs after a failed reload, so a waiting action is not held
                // forever.
                runCallback()
            })
    }

    private fun runCallback() {
        // The callback is cleared before it runs, so it runs at most once even if it sets a new
        // callback or starts another refresh.
        callback?.let {
            callback = null
            it.run()
        }
    }

    fun showStream() {
        // A stream fragment is added only when the container has none, so repeated calls and
        // restored state do not stack copies.
        if (childFragmentManager.findFragmentById(streamContainer.id) == null) {
            childFragmentManager.beginTransaction().add(streamContainer.id, NewsListFragment.instance()).commit()
        }
        streamContainer.visibility = View.VISIBLE
        pager.visibility = View.GONE
    }

    fun hideStream() {
        // The stream fragment stays attached and is only hidden, so showing it again keeps its
        // state.
        streamContainer.visibility = View.GONE
        pager.visibility = View.VISIBLE
    }

    companion object {
        private var instance: WeakReference<MainPage>? = null

        /** Run once after the next refreshMeeting, e.g. to open a pushed page on the new meeting. */
        @JvmField
        var callback: Runnable? = null

        @JvmStatic
        fun getInstance(): MainPage = instance?.get()!!
    }
}
