package com.ixrodex.widget

import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * Fills a TabLayout with one custom-view tab per item and reports tab selection with the item.
 * The tabs are built once the subclass is constructed (posted to the layout); the tab at
 * selectedIndex is selected then (none when it is out of range, e.g. -1).
 */
abstract class TabLayoutAdapter<T>(
    private val tabLayout: TabLayout,
    private val items: List<T>,
    private val selectedIndex: Int = 0
) {

    private var selectedListener: (TabLayout.Tab, T) -> Unit = { _, _ -> }

    init {
        tabLayout.post { build() }
    }

    abstract fun onCreateItemView(position: Int, data: T, parent: TabLayout): View?

    open fun onSelectedListener(tab: TabLayout.Tab, data: T) {}

    open fun onUnSelectedListener(tab: TabLayout.Tab, data: T) {}

    open fun onReselectedListener(tab: TabLayout.Tab, data: T) {}

    /** Also called with the tab and its item whenever a tab gets selected. */
    fun setSelectedListener(listener: (TabLayout.Tab, T) -> Unit) {
        selectedListener = listener
    }

    private fun build() {
        // All views are made before any tab is added, as item views may reset the layout.
        val views = items.mapIndexed { position, data -> onCreateItemView(position, data, tabLayout) }
        // A layout set up with a ViewPager already has one tab per page: those tabs get the views.
        views.forEachIndexed { position, view ->
            tabLayout.getTabAt(position)?.setCustomView(view) ?: tabLayout.addTab(tabLayout.newTab().setCustomView(view), false)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                items.getOrNull(tab.position)?.let {
                    onSelectedListener(tab, it)
                    selectedListener(tab, it)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                items.getOrNull(tab.position)?.let { onUnSelectedListener(tab, it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                items.getOrNull(tab.position)?.let { onReselectedListener(tab, it) }
            }
        })
        if (selectedIndex in items.indices) tabLayout.getTabAt(selectedIndex)?.select()
    }
}
