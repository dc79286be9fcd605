package com.ixrodex.spaces.find.home

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.melvetix.common.ext.inflate

/**
 * Fills a TabLayout with one button per item (label from display) and keeps it in step with a
 * ViewPager. Nothing is selected until the user picks a tab (or selected names an item);
 * clear drops the selection again.
 */
class SelectorAdapter<T>(private val tabLayout: TabLayout, @LayoutRes private val layout: Int) {

    private var items: List<T> = emptyList()
    private var initial: T? = null
    private var display: (T) -> String = { it.toString() }
    private var viewPager: ViewPager? = null
    private var onSelected: (T) -> Unit = {}
    private var selectedIndex = -1

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedIndex = tab.position
            button(tab)?.isReversal = true
            viewPager?.takeIf { it.currentItem != tab.position }?.currentItem = tab.position
            items.getOrNull(tab.position)?.let { onSelected(it) }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            button(tab)?.isReversal = false
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    fun setData(items: List<T>): SelectorAdapter<T> = apply { this.items = items }

    fun selected(item: T?): SelectorAdapter<T> = apply { initial = item }

    fun display(method: (T) -> String): SelectorAdapter<T> = apply { display = method }

    fun bindViewPager(pager: ViewPager): SelectorAdapter<T> = apply {
        viewPager = pager
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (selectedIndex >= 0 && position != selectedIndex) tabLayout.getTabAt(position)?.select()
            }
        })
        // A new page adapter starts at page 0: move it to the selected page.
        pager.addOnAdapterChangeListener { p, _, _ ->
            if (selectedIndex >= 0) p.post { p.currentItem = selectedIndex }
        }
    }

    fun onSelected(method: (T) -> Unit): SelectorAdapter<T> = apply { onSelected = method }

    /** Rebuilds the tabs from the items and selects the initial item, if any. */
    fun notifyDataChanged() {
        tabLayout.removeOnTabSelectedListener(tabListener)
        tabLayout.removeAllTabs()
        selectedIndex = -1
        items.forEach { item ->
            val view = (tabLayout as ViewGroup).inflate(layout, false)
            view.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            view.findViewById<CButton>(R.id.spaces_selector_item)?.text = display(item)
            tabLayout.addTab(tabLayout.newTab().setCustomView(view), false)
        }
        tabLayout.addOnTabSelectedListener(tabListener)
        initial?.let { items.indexOf(it) }?.takeIf { it >= 0 }?.let { tabLayout.getTabAt(it)?.select() }
    }

    /** Drops the selection: no tab is marked. */
    fun clear() {
        selectedIndex = -1
        for (i in 0 until tabLayout.tabCount) tabLayout.getTabAt(i)?.let { button(it)?.isReversal = false }
        tabLayout.selectTab(null)
    }

    private fun button(tab: TabLayout.Tab) = tab.customView?.findViewById<CButton>(R.id.spaces_selector_item)
}
