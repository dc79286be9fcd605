/*
 * Shows the user's bookings as a pager holding a room page, a desk page or both, depending on the
 * current meeting's flags, with tabs and a date strip above it. onCreateView builds the pages and
 * reuses children that childFragmentManager already holds, then wires the pager and tabs. It also
 * wires a bookings selector that swaps the strip between room dates and desk dates. A date pick, a
 * selector switch, becoming visible or a pull-to-refresh calls notifyChangeData, which asks each
 * page implementing IBookings to reload the span of mSelectedDate. Results from the desk page
 * rebuild mDeskDatesArray, the days the desk strip offers.
 */
package com.ixrodex.spaces2.booked

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.main.source.meetings.entities.showDeskButton
import com.ixrodex.main.source.meetings.entities.showRoomButton
import com.ixrodex.spaces2.booked.list.BookedRooms2DesksFragment
import com.ixrodex.spaces2.booked.list.BookedRoomsFragment
import com.ixrodex.spaces2.booked.list.BookedSeatsFragment
import com.ixrodex.spaces2.booked.list.IBookings
import com.ixrodex.spaces2.widget.FixedTabLayout
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.updateCase
import com.ixrodex.widget.viewpager.ViewPageTransformer1
import com.ixrodex.widget.viewpager.ViewPagerScroller
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.TextCase
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.lastOrNull
import com.melvetix.common.ext.max
import com.melvetix.common.ext.min
import com.melvetix.common.ext.plusDays
import com.melvetix.common.ext.put
import com.melvetix.common.ext.removeLast
import com.melvetix.common.ext.string
import com.melvetix.common.ext.isSameDay
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.common.ext.toZonedDateTime
import com.melvetix.common.ext.visible
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class BookedFragment : BasicFragment() {
    /**
     * Serves a fixed list of page fragments; pages is kept readable so notifyChangeData reaches
     * the same instances the pager shows.
     */
    private class PageAdapter(pages: List<BasicFragment>, fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        val pages: List<BasicFragment> = pages
        override fun getItem(position: Int): BasicFragment = pages[position]
        override fun getCount(): Int = pages.size
    }

    companion object {
        fun instance() = BookedFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Six consecutive days starting at today's min(), offered while rooms are shown; computed once
     * when the fragment is constructed.
     */
    val mRoomDatesArray = arrayListOf(
        ZonedDateTime.now().min(),
        ZonedDateTime.now().min().plusDays(1),
        ZonedDateTime.now().min().plusDays(2),
        ZonedDateTime.now().min().plusDays(3),
        ZonedDateTime.now().min().plusDays(4),
        ZonedDateTime.now().min().plusDays(5)
    )


    /**
     * Filled only from the results of a BookedRooms2DesksFragment page in notifyChangeData; while
     * it is empty, choosing desks hides the date strip.
     */
    var mDeskDatesArray: ArrayList<ZonedDateTime> = arrayListOf<ZonedDateTime>()
    /**
     * The day whose bookings every page loads; it starts as the first room date.
     */
    var mSelectedDate: ZonedDateTime = mRoomDatesArray.get(0)

    /**
     * True while the desk option is chosen in the bookings selector; notifyChangeData checks it to
     * decide whether refreshed desk dates may replace the strip.
     */
    var isSelectedSeatsSelection: Boolean = false

    private lateinit var mPages: ArrayList<BasicFragment>
    private lateinit var mDateSelectorAdapter: DateSelectorAdapter
    private lateinit var mPageAdapter: PageAdapter

    /**
     * Waits until the view exists and the page at position is attached, then selects the tab with
     * the same index; an out-of-range position does nothing because getOrNull yields null.
     */
    fun selectCalendar(position: Int) {
        runOnViewCreated {
            mPages.getOrNull(position)?.runOnAttached {
                view?.findViewById<TabLayout>(R.id.spaces_bookings_selector)
                    ?.getTabAt(position)
                    ?.select()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each page is first looked up among existing child fragments, so a recreated view reuses
        // fragments the manager already holds instead of adding duplicates; only if none is found
        // is a new instance made.
        val pages: ArrayList<BasicFragment> = arrayListOf<BasicFragment>().apply {
            if (GlobalHelper.meeting?.showRoomButton() == true) {
                add(childFragmentManager.fragments.findLast { it is BookedRoomsFragment } as? BookedRoomsFragment
                    ?: BookedRoomsFragment.instance())
            }
            if (GlobalHelper.meeting?.showDeskButton() == true) {
                // With coverDesksByRooms the desk page is BookedRooms2DesksFragment, the only page
                // whose results feed mDeskDatesArray.
                if (AppConfig.coverDesksByRooms) {
                    add(childFragmentManager.fragments.findLast { it is BookedRooms2DesksFragment } as? BookedRooms2DesksFragment
                        ?: BookedRooms2DesksFragment.instance()
                    )
                } else {
                    add(childFragmentManager.fragments.findLast { it is BookedSeatsFragment } as? BookedSeatsFragment
                        ?: BookedSeatsFragment.instance()
                    )
                }
            }
        }
        mPages = pages
        mPageAdapter = PageAdapter(pages, childFragmentManager)
        val root = inflater.inflate(R.layout.spaces_bookings_fragment, container, false)
        return root.apply {
            findViewById<ViewPager>(R.id.spaces_bookings_container).apply {
                setPageTransformer(true, ViewPageTransformer1())
                ViewPagerScroller(context!!, 512).initViewPagerScroll(this)
                adapter = mPageAdapter
            }
            findViewById<TabLayout>(R.id.spaces_bookings_selector).apply {
                setupWithViewPager(root.findViewById(R.id.spaces_bookings_container))
                // Labels are added room before desk, the same order in which the pages were added.
                val optionsList = ArrayList<String>()
                val currentMeeting = GlobalHelper.meeting
                if (currentMeeting.showRoomButton()) {
                    optionsList.add(context!!.string(R.string.My_Meetings))
                }
                if (currentMeeting != null && currentMeeting.showDeskButton()) {
                    optionsList.add(context!!.string(R.string.My_Desks))
                }

                // Choosing a label moves mSelectedDate to the first day of the matching list, or
                // to today's min() if that list is empty. It then reloads without the loading
                // dialog and rebuilds the strip for that list.
                BookingsSelectorAdapter(this, optionsList).setSelectedListener { _, data ->
                    if (data == context!!.string(R.string.My_Desks)) {
                        isSelectedSeatsSelection = true
                        mSelectedDate = mDeskDatesArray.firstOrNull() ?: ZonedDateTime.now().min()
                        notifyChangeData(false)
                        resetDateSelectorAdapter(root, mDeskDatesArray)
                    } else {
                        isSelectedSeatsSelection = false
                        mSelectedDate = mRoomDatesArray.firstOrNull() ?: ZonedDateTime.now().min()
                        notifyChangeData(false)
                        resetDateSelectorAdapter(
                            root,
                            mRoomDatesArray
                        )
                    }
                }
                addOnTabSelectedListener(
                    TabLayout.ViewPagerOnTabSelectedListener(
                        root.findViewById(
                            R.id.spaces_bookings_container
                        )
                    )
                )
                // The tab row shows only when there is more than one page.
                visible(mPages.size > 1)

                // Whenever desks are shown, the pager opens on index 1.
                if (GlobalHelper.meeting?.showDeskButton() == true) {
                    root.findViewById<ViewPager>(R.id.spaces_bookings_container).currentItem = 1
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置星期
        view.findViewById<TextView>(R.id.spaces_bookings_day).text =
            ZonedDateTime.now().dayOfWeek.name + ", "
        // dayOfWeek.name is the upper-case constant, such as MONDAY, so it is lowercased before
        // the Firstcase pass.
        view.findViewById<TextView>(R.id.spaces_bookings_day).updateCase(TextCase.Lowercase)
        view.findViewById<TextView>(R.id.spaces_bookings_day).updateCase(TextCase.Firstcase)

        // 设置日期
        view.findViewById<TextView>(R.id.spaces_bookings_date).text =
            ZonedDateTime.now().month.name + " " + ZonedDateTime.now().dayOfMonth
        view.findViewById<TextView>(R.id.spaces_bookings_date).updateCase(TextCase.Lowercase)
        view.findViewById<TextView>(R.id.spaces_bookings_date).updateCase(TextCase.Firstcase)

        // The first strip shows room dates, which also moves mSelectedDate onto the first of them
        // if it is not already among them.
        resetDateSelectorAdapter(view, mRoomDatesArray)

        view.findViewById<SmartRefreshLayout>(R.id.spaces_calendar_refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refresh: RefreshLayout) {
                    // A pull gesture reloads with isRefresh true, which shows the loading dialog
                    // and lets the callbacks end the refresh animation.
                    notifyChangeData(true)
                }
            })
    }

    /**
     * Rebuilds the date strip for dates and keeps mSelectedDate among them. A null view returns at
     * once, and an empty list hides the strip and leaves the selection unchanged. If the selected
     * day is missing from the list, the first day is selected and the data reloads. Example:
     * switching to desks while the 9th is selected and mDeskDatesArray holds the 3rd and 4th
     * selects the 3rd.
     */
    fun resetDateSelectorAdapter(view: View?, dates: ArrayList<ZonedDateTime>) {
        if (view == null) return
        if (dates.isEmpty()) {
            view.findViewById<FixedTabLayout>(R.id.spaces_bookings_date_selector).gone()
            return
        } else {
            view.findViewById<FixedTabLayout>(R.id.spaces_bookings_date_selector).visible()
        }

        mDateSelectorAdapter = view.findViewById<FixedTabLayout>(R.id.spaces_bookings_date_selector)
            .let {
                DateSelectorAdapter(it, dates)
            }
        // Picking a date reloads every page for that day without the loading dialog.
        mDateSelectorAdapter.onSelectedListener = {
            mSelectedDate = it
            notifyChangeData(false)
        }
        if (!dates.any { it.isSameDay(mSelectedDate) }) {
            // 默认选中的时候
            mSelectedDate = dates.first()
            notifyChangeData(false)
        }
    }

    /**
     * Every time the fragment becomes visible, all pages reload as a refresh.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        notifyChangeData(true)
    }

    /**
     * Loads every IBookings page for the span from mSelectedDate to its max(), in epoch
     * milliseconds. Each result is handled on the main thread, and the subscription is disposed
     * with this fragment's lifecycle. With isRefresh it adds the loading dialog, ends the
     * pull-to-refresh and lets desk results replace the strip. count starts at the number of pages
     * and drops as each stream ends.
     */
    fun notifyChangeData(isRefresh: Boolean) {
        var count = 0
        val startTime = mSelectedDate.toEpochMilli()
        val endTime = mSelectedDate.max().toEpochMilli()
        mPageAdapter.pages.filterIsInstance<IBookings>()
            .apply { count = this.size }
            .forEach { bookings ->
                bookings.notifyChangeData(isRefresh, startTime, endTime).observeOn(
                    AndroidSchedulers.mainThread()
                ).doOnSubscribe {
                    if (isRefresh) {
                        showLoading()
                    }
                }.doFinally {
                    if (isRefresh) {
                        closeLoading()
                    }
                }.doFinally { count-- }
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe({
                        // Marks the pull-to-refresh finished with success while count is still
                        // positive.
                        if (isRefresh && count > 0) {
                            view?.findViewById<SmartRefreshLayout>(R.id.spaces_calendar_refresh)?.finishRefresh(
                                true
                            )
                        }
                        // Only results from BookedRooms2DesksFragment rebuild the desk dates, and
                        // not when the first entry is a room booking.
                        if (bookings !is BookedRooms2DesksFragment) return@subscribe
                        if (it.isNotEmpty() && it[0].isRoom) return@subscribe
                        // Cleared before every rebuild, so the list holds only the latest desk
                        // results.
                        mDeskDatesArray.clear()
                        val sparseArray = SparseArray<LongRange>()
                        // Each booking becomes a span from the min() of its after day up to the
                        // smaller of two ends: the max() of the day 30 days after it, or its
                        // before day's max(). Example: after on the 1st and before on the 10th
                        // gives the 1st to the 10th. A before date two months later is capped at
                        // 30 days after the 1st.
                        it.sortedBy { it.after }.map {
                            val startTime = it.after.toZonedDateTime().plusDays(30).max()
                                .toEpochMilli().coerceAtMost(
                                    it.before.toZonedDateTime().max().toEpochMilli()
                                ) to it.after.toZonedDateTime().min().toEpochMilli()
                            return@map LongRange(
                                startTime.second, startTime.first
                            )
                        }.forEach {
                            // In order of start, a span whose start falls inside the last stored
                            // span is merged into it, extending its end if the span reaches
                            // further; any other span is stored as new. Example: 1st–5th then
                            // 3rd–8th merge into 1st–8th, and a following 10th–12th is stored
                            // separately.
                            when (val longRange = sparseArray.lastOrNull()) {
                                null -> {
                                    sparseArray.put(it)
                                }
                                else -> if (longRange.contains(it.first)) {
                                    if (it.last > longRange.last) {
                                        sparseArray.removeLast()
                                        sparseArray.put(LongRange(longRange.first, it.last))
                                    }
                                } else sparseArray.put(it)
                            }
                        }
                        (0 until sparseArray.size()).forEach { index ->
                            val longRange = sparseArray.valueAt(index)
                            val firstZonedDateTime = longRange.first.toZonedDateTime()
                            val lastZonedDateTime = longRange.last.toZonedDateTime()
                            // Every calendar day from the first to the last date of the merged range
                            val dayCount = ChronoUnit.DAYS.between(
                                firstZonedDateTime.toLocalDate(), lastZonedDateTime.toLocalDate()
                            ).toInt()
                            (0..dayCount).forEach { offset ->
                                mDeskDatesArray.add(firstZonedDateTime.plusDays(offset))
                            }
                        }

                        // Calls without isRefresh, such as date picks and selector switches,
                        // update mDeskDatesArray but leave the strip they came from untouched.
                        if (isRefresh) {
                            // 在会议类型均包含房间，且当前不是查看工位的时候，不修改日期选择器
                            if (!isSelectedSeatsSelection && GlobalHelper.meeting?.showRoomButton() != false) return@subscribe
                            resetDateSelectorAdapter(view, mDeskDatesArray)
                        }

                    }, {
                        // On error the refresh is marked failed. With isRefresh, the strip is
                        // rebuilt from the current mDeskDatesArray when desks are chosen or the
                        // meeting has no room button.
                        if (isRefresh && count > 0) {
                            view?.findViewById<SmartRefreshLayout>(R.id.spaces_calendar_refresh)?.finishRefresh(
                                false
                            )
                        }

                        if (isRefresh) {
                            if (!isSelectedSeatsSelection) {
                                // 在会议类型有房间且当前不是查看工位的时候，不修改日期选择器
                                if (GlobalHelper.meeting?.showRoomButton() == false) {
                                    resetDateSelectorAdapter(view, mDeskDatesArray)
                                }
                            } else resetDateSelectorAdapter(view, mDeskDatesArray)
                        }

                        it.printStackTrace()
                    })
            }
    }

}
