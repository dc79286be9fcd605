package com.ixrodex.notifications.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixrodex.R
import com.melvetix.common.base.BasicFragment

/**
 * Tabs for the notifications, surveys and polls lists (NotificationsFragment of each type).
 */
class NotificationsHomeFragment : BasicFragment() {

    companion object {
        private const val PAGE = "NOTIFICATIONS_HOME_PAGE"

        /** Told of every page change of any instance and of its first page (the hosting shells set titles with it). */
        private var onPageChange: (Int) -> Unit = {}

        fun setOnPageChange(listener: (Int) -> Unit) {
            onPageChange = listener
        }

        fun instance(page: Int = 0): NotificationsHomeFragment = NotificationsHomeFragment().apply {
            arguments = Bundle().apply { putInt(PAGE, page) }
        }
    }

    /** Told of this instance's page changes. */
    var onPageChangeListener: (Int) -> Unit = {}

    private val types = NotificationsFragment.NotificationType.values()
    /** Made up front, so the shell can reach the list of a page before the pager has laid it out. */
    private val fragments = Array<NotificationsFragment?>(types.size) { NotificationsFragment.instance(types[it]) }
    private var mPager: ViewPager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.notifications_home_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = listOf(getString(R.string.Notifications), getString(R.string.Surveys), getString(R.string.Polls))
        val pager = view.findViewById<ViewPager>(R.id.notifications_home_pager)
        mPager = pager
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = types.size

            override fun getItem(position: Int): Fragment = fragments[position] ?: NotificationsFragment.instance(types[position])

            override fun getPageTitle(position: Int): CharSequence = titles[position]

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also { fragments[position] = it as NotificationsFragment }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onPageChange(position)
                onPageChangeListener(position)
            }
        })
        view.findViewById<TabLayout>(R.id.notifications_home_tabs).setupWithViewPager(pager)
        pager.currentItem = arguments?.getInt(PAGE) ?: 0
        onPageChange(pager.currentItem)
    }

    fun currentPage(): Int = mPager?.currentItem ?: arguments?.getInt(PAGE) ?: 0

    /** The list shown on the current page. */
    fun getTopChildFragment(): Fragment? = fragments.getOrNull(currentPage())
}
