/*
 * Shows one day's travel data in a three-tab pager that cannot be swiped, plus a button that opens
 * an itinerary screen. Data comes either from newInstance or start, or from a fetch in onResume
 * when travelData is null. applyData2Adapter then builds or refreshes the pager adapter, and
 * bindViewData fills the venue tip. Every tab change goes through setCurrentItem, which keeps the
 * page title, radio buttons and pager in step and stores the index in a companion field shared by
 * all instances. A local broadcast receiver, registered in onViewCreated and unregistered in
 * onDestroyView, lets other screens switch tabs.
 */
package com.cyrozo.ixrodex.temp.travel

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cococ.widget.ui.CBaseFragment
import com.ixrodex.AppConfig
import com.ixrodex.widget.NoScrollViewPager
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible
import com.uber.autodispose.AutoDispose
import com.v6.utils.extFun.addOnPageChangeListener
import com.v6.widget.refreshView.CoolRefreshView
import com.v6.widget.refreshView.OnPullListener
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.temp.travel.itinerary.ItinenaryFragment
import com.cyrozo.ixrodex.temp.travel.itinerary.Itinerary
import com.cyrozo.ixrodex.ui.main.MainActivity
import com.cyrozo.ixrodex.ui.travel.TravelData
import io.reactivex.disposables.Disposable

class TravelFragment : CBaseFragment() {

    val api = TravelApi()
    var travelData: TravelData? = null
    var itineraryData: List<Itinerary>? = null
    var fetchTravel: Disposable? = null
    /**
     * Index into the fetched travelData list. It is set through newInstance's day argument and
     * defaults to the first day.
     */
    var dayPosition = 0

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // setCurrentItem indexes this array, so valid tab positions are 0 to 2. onAttach runs
        // before onViewCreated, so the titles exist before the first setCurrentItem call.
        tabTitles = arrayOf("Maps",getString(R.string.title_travel_2), getString(R.string.title_travel_3))
        // Requires the host to be MainActivity; any other host throws ClassCastException here.
        mActivity = (activity as MainActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
    }

    override fun onResume() {
        super.onResume()
        // Null travelData triggers a fetch; the subscriber stores the results and applies them,
        // and applyData2Adapter runs directly on the path where data is already present.
        if (travelData == null) {
            addDisposable(api.both
                    .doOnSubscribe {
                        showLoading(false)
                    }
                    .doFinally {
                        closeLoading()
                    }
                    .subscribe({
                        travelData = it.travelData[dayPosition]
                        itineraryData = it.itinerary
                        applyData2Adapter()
                        bindViewData()
                        // The check after this block runs as soon as the fetch is set up, usually
                        // before results arrive, so the button visibility is set again here once
                        // itineraryData is known.
                        requireView().findViewById<Button>(R.id.btn_1).visibility =
                                if (itineraryData.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }, { it.printStackTrace() })
            )
        } else {
            applyData2Adapter()
        }

        if (itineraryData.isNullOrEmpty()) {
            requireView().findViewById<Button>(R.id.btn_1).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.btn_1).visibility = View.VISIBLE
        }
    }

    open override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_travel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tips block's ID comes from another module's R class; the layout must include that
        // view or this lookup fails.
        if (AppConfig.IS_SHOW_REFRESH_TIPS) {
            view.findViewById<View>(com.ixrodex.workday.R.id.agenda_tips_block).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(com.ixrodex.workday.R.id.agenda_tips_block).visibility = View.GONE
        }
        // Each radio button maps to a fixed pager index, matching the order used by the when in
        // setCurrentItem.
        requireView().findViewById<RadioButton>(R.id.tab_map).setOnClickListener { setCurrentItem(0) }
        requireView().findViewById<RadioButton>(R.id.tab_hotel).setOnClickListener { setCurrentItem(1) }
        requireView().findViewById<RadioButton>(R.id.tab_activity).setOnClickListener { setCurrentItem(2) }
        // If itineraryData is null, the click does nothing.
        requireView().findViewById<Button>(R.id.btn_1).setOnClickListener {
            itineraryData
                ?.let {
                    basicActivity.start(ItinenaryFragment.newInstance(it))
                }
        }
        requireView().findViewById<CoolRefreshView>(R.id.refresh_view)
                .addOnPullListener(object : OnPullListener {
                    override fun onPullBegin(refreshView: CoolRefreshView) {
                    }

                    override fun onPositionChange(refreshView: CoolRefreshView, status: Int, dy: Int, currentDistance: Int) {
                    }

                    // Ends the refresh indicator at once; pulling does not reload any data.
                    override fun onRefreshing(refreshView: CoolRefreshView) {
                        refreshView.setRefreshing(false)
                    }

                    override fun onReset(refreshView: CoolRefreshView, pullRelease: Boolean) {
                    }

                    override fun onPullRefreshComplete(refreshView: CoolRefreshView) {
                    }
                })

        // Uses whatever travelData newInstance supplied; on the fetch path, the subscriber in
        // onResume calls it again after the data arrives.
        bindViewData()

        // currentItem lives in the companion, so a new view reopens on the last tab chosen in any
        // instance.
        setCurrentItem(currentItem)

        val intentFilter = IntentFilter("com.cyrozo.ixrodex.temp.travel.top_viewpager_change")
        LocalBroadcastManager.getInstance(basicActivity).registerReceiver(onTopViewPagerChange, intentFilter)
    }

    internal fun bindViewData() {
        requireView().findViewById<TextView>(R.id.tips).text = "On this day you will be at ${travelData?.venueName}"
        val meeting = api.meeting
        // Comparing with true treats a null meeting the same as false, so the tip is hidden.
        if (meeting?.useMultiLocation == true) {
            requireView().findViewById<TextView>(R.id.tips).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tips).gone()
        }
    }

    /**
     * A position outside 0 to 2 throws on tabTitles before the pager moves.
     */
    internal fun setCurrentItem(position: Int) {
        mActivity.setPageTitle(tabTitles[position])
        when (position) {
            0 -> requireView().findViewById<RadioButton>(R.id.tab_map).isChecked = true
            1 -> requireView().findViewById<RadioButton>(R.id.tab_hotel).isChecked = true
            2 -> requireView().findViewById<RadioButton>(R.id.tab_activity).isChecked = true
        }
        // Passing false jumps straight to the page without a scroll animation.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).setCurrentItem(position, false)

        currentItem = position
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the receiver is tied to the view's
        // lifetime, not the fragment's.
        LocalBroadcastManager.getInstance(basicActivity).unregisterReceiver(onTopViewPagerChange)
        fetchTravel?.dispose()
    }

    override fun onDetach() {
        super.onDetach()
    }

    fun applyData2Adapter() {
        // The adapter is created only once per view. The first call needs a non-null travelData,
        // or the double-bang throws.
        if (requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).adapter == null) {
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).adapter = ViewPager2Adapter(childFragmentManager, travelData!!)
            // Keeps the shared currentItem in step with page changes made by the adapter or by
            // code.
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).addOnPageChangeListener({ currentItem = it })
        } else {
            val adapter = requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).adapter as ViewPager2Adapter
        }
        // Errors from moving the page, casting the adapter or rebuilding it are printed and
        // swallowed, so onResume carries on.
        try {
            requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).setCurrentItem(currentItem, false)
            val adapter = requireView().findViewById<NoScrollViewPager>(R.id.viewPager2).adapter as ViewPager2Adapter
            // A null travelData keeps the adapter's existing travels; build and
            // notifyDataSetChanged still run.
            travelData?.let { adapter.travels = it }
            adapter.build()
            adapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Puts the data straight into fields on the new instance; the arguments bundle stays
         * empty.
         */
        @JvmStatic
        fun newInstance(travels: TravelData, itinerarys: List<Itinerary>?, day: Int = 0) = TravelFragment().apply {
            arguments = Bundle().apply {
            }
            travelData = travels
            itineraryData = itinerarys
            dayPosition = day
        }

        /**
         * For example, "dining-hotels" gives 1; "maps" and any unknown link give 0.
         */
        @JvmStatic
        fun getPosition(link: String): Int {
            return when(link) {
                "maps" -> 0
                "dining-hotels" -> 1
                else -> 0
            }
        }

        /**
         * Shared by every instance and kept after a fragment is destroyed; applyData2Adapter and
         * setCurrentItem both read it.
         */
        var currentItem = 0

        /**
         * position is used as the day index, not as a tab: with position 1, it passes
         * travelData[1] and sets dayPosition to 1. AutoDispose ends the subscription with the
         * activity's scope, so a late result does not start the fragment.
         */
        @JvmStatic
        fun start(context: BasicActivity, position: Int = 0) {
            val api = TravelApi()
            api.both
                    .doOnSubscribe { context.showLoading() }
                    .doFinally { context.closeLoading() }
                    .`as`(AutoDispose.autoDisposable(context.scopeDestory))
                    .subscribe({
                        context.start(newInstance(it.travelData[position], it.itinerary, position))
                    }, { it.printStackTrace() })
        }
    }

    private lateinit var mActivity: MainActivity
    lateinit var tabTitles: Array<String>

    // Switches the visible tab when another screen broadcasts a new position
    val onTopViewPagerChange: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or a missing extra gives 0, which selects the Maps tab.
                val position = intent?.getIntExtra(Const.EXTRA_PARAM1, 0)
                setCurrentItem(position ?: 0)
            }
        }
    }

}
