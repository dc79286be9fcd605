/*
 * Shows the travel data as pages of a ViewPager with a TabLayout above it, both built from the
 * lists passed to newInstance. On view creation it attaches a TopPagerAdapter once and links the
 * tabs to the pager. If the current meeting uses multiple locations, the tabs are shown and
 * rebuilt with custom day views whenever the adapter reports a change, and a local broadcast is
 * sent from the pager's change listener. Otherwise the tabs are hidden. The lists must be set
 * through newInstance before the view is created, or the pager gets empty lists.
 */
package com.cyrozo.ixrodex.temp.travel

import android.app.Activity
import android.content.Intent
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cyrozo.ixrodex.R
import cococ.widget.CTextView
import cococ.widget.ui.CBaseFragment
import cococ.widget.utils.CAppTime
import com.ixrodex.widget.NoScrollViewPager
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible
import com.v6.ui.test.V62Meeting
import com.v6.utils.CXGlobalTools
import com.v6.utils.extFun.addOnPageChangeListener
import com.cyrozo.ixrodex.temp.CxTimes
import com.cyrozo.ixrodex.temp.travel.itinerary.Itinerary
import com.cyrozo.ixrodex.ui.main.MainActivity
import com.cyrozo.ixrodex.ui.main.fixTitle
import com.cyrozo.ixrodex.ui.travel.TravelData

/*
 * 类 : 行程顶部fragment
 */
class TravelTopFragment : CBaseFragment() {

    /**
     * Set in onAttach by a cast, so a host that is not MainActivity throws there; onSupportVisible
     * reads it and so relies on attach having run first.
     */
    private lateinit var mActivity: MainActivity

    override var pageCode: String = "p_travel_logistics"

    /**
     * createDayItem indexes this list by tab position, so it needs at least as many entries as the
     * adapter has pages.
     */
    var travelDataList = emptyList<TravelData>()
    var itinerarys = emptyList<Itinerary>()
    /**
     * Read once when the fragment is constructed, so a later change of the global meeting is not
     * seen by this instance.
     */
    val meetingg: V62Meeting = CXGlobalTools.currentMeeting
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_travel_top, container, false)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as MainActivity
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared pager position held on TravelFragment's companion.
        TravelFragment.currentItem = 0
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        fixTitle(this, pageCode, mActivity.getString(R.string.travel))
    }

    companion object {
        /**
         * The lists are assigned straight to the instance fields rather than through the
         * fragment's arguments bundle.
         */
        fun newInstance(datas : List<TravelData>, itinerarys : List<Itinerary>): TravelTopFragment {
            return TravelTopFragment().apply {
                travelDataList = datas
                this.itinerarys = itinerarys
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 仅在尚未设置适配器时创建
        if (requireView().findViewById<NoScrollViewPager>(R.id.top_viewpager).adapter == null) {
            requireView().findViewById<NoScrollViewPager>(R.id.top_viewpager).adapter = TopPagerAdapter(childFragmentManager, travelDataList, itinerarys)
        }
        // This cast holds because the only adapter this fragment ever sets on the pager is a
        // TopPagerAdapter.
        val travelT = requireView().findViewById<NoScrollViewPager>(R.id.top_viewpager).adapter as TopPagerAdapter
        // Passing false for autoRefresh stops the TabLayout from repopulating itself on adapter
        // changes, which is why the observer below rebuilds the tabs.
        requireView().findViewById<TabLayout>(R.id.tab_Layout).setupWithViewPager(requireView().findViewById<NoScrollViewPager>(R.id.top_viewpager), false)

        if (meetingg.useMultiLocation){
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_Layout)
            tabLayout.visible()
            val travelP = travelT
            // Registered before the notify at the end of this method, so that notify runs
            // createDayItem at once and replaces the plain title tabs with day views.
            travelP.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    createDayItem(travelP)
                }
            })

//            创建viewPager滑动监听
            requireView().findViewById<NoScrollViewPager>(R.id.top_viewpager).addOnPageChangeListener({
                val localBroadcastManager = LocalBroadcastManager.getInstance(this.basicActivity)
                // The intent carries only an action and no extras, so receivers learn only that
                // the page changed.
                val intent = Intent("com.cyrozo.ixrodex.temp.travel.top_viewpager_change")
                localBroadcastManager.sendBroadcast(intent)
            })
        }else{
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_Layout)
            tabLayout.gone()
        }

        // Without this call the observer would not fire until some later data change.
        travelT.notifyDataSetChanged()
    }
    /**
     * 生成天数Item
     */
    private fun createDayItem(t: TopPagerAdapter) {
        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_Layout)
        tabLayout.removeAllTabs()
        for (i in 0 until t.count) {
            val tab = tabLayout.newTab()
            val travelTrip = travelDataList[i]
            val dayMoon = CxTimes.covertCustom(travelTrip.date, "MMM dd", "yyyy-MM-dd", CAppTime.getAPPTimeZone("GMT"))
            // The parent supplies layout params only; attachToRoot is false because the tab takes
            // the view as its customView.
            val view = LayoutInflater.from(tabLayout.context!!).inflate(R.layout.agenda_item_date, requireView().findViewById<TabLayout>(R.id.tab_Layout), false)
            tab.text = t.getPageTitle(i)
            tab.customView = view

            view.findViewById<CTextView>(R.id.week).text = "DAY "+ travelTrip.day
            view.findViewById<CTextView>(R.id.moon_date).text = dayMoon

            // Adding with false keeps each new tab from being selected as it is added.
            tabLayout.addTab(tab, false)
        }

        // All three callbacks are empty, so this listener adds no behaviour of its own.
        requireView().findViewById<TabLayout>(R.id.tab_Layout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
}
