/*
 * Shows space availability in a vertical pager whose two pages are a list and an SVG map, with
 * footer buttons that step through half-hour time frames or open a custom time picker. The view
 * model supplies loading state, maps and the start time through LiveData. The fragment observes
 * those values and sends footer and picker actions back to the view model. The map page is wrapped
 * in decorators so that clicks on the map and on the list both reach the same map object. bindView
 * must run after mVM and both pages are assigned, because it reads all three.
 */
package com.ixrodex.spaces2.maps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.changeColor
import com.ixrodex.utils.ext.updateCase
import com.ixrodex.widget.viewpager.VerticalDrawerTransformer
import com.ixrodex.widget.viewpager.ViewPagerScroller
import com.melvetix.common.bindImageUrl
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.string
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.common.ext.isSameDay
import com.melvetix.common.ext.truncate2Min
import com.melvetix.svgmap.SVGMapOptions
import com.melvetix.svgmap.fragment.SVGMapFragment
import com.melvetix.svgmap.fragment.SVGMapURLDecorator
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.spaces_map_fragment.view.*

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Page 0 of the pager is the list and page 1 is the map. Most handlers below read currentItem
 * against those two indexes.
 */
class AvailableMapFragment : BasicFragment() {

    internal lateinit var mVM: AvailableMapVM
    internal lateinit var mListFragment: AvailableListFragment
    private lateinit var mSVGMapFragment: SVGMapFragment
    /**
     * Counts loading shows minus hides from mLoadingLiveData. The popup stays up while the count
     * is above zero.
     */
    var loadingCount = 0
    private var mLoadingObserver: Observer<Boolean>? = null

    companion object {
        /**
         * The arguments bundle is always empty, so the fragment keeps no construction parameters.
         */
        fun instance(): AvailableMapFragment {
            val fragment = AvailableMapFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spaces_map_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.spaces_map_cover_image).bindImageUrl(
            AppConfig.getImageUrl(GlobalHelper.meeting?.spaceAvailabilityMapLoadingBG),
            R.color.common_cover_translucent
        )

        // After recreation the child manager already holds the restored pages. Reusing them with
        // findLast keeps a second copy from being made that the pager would never attach.
        val fragments = childFragmentManager.fragments
        mSVGMapFragment =
            (fragments.findLast { it is SVGMapFragment } ?: SVGMapFragment.instance(SVGMapOptions())) as SVGMapFragment
        mListFragment =
            (fragments.findLast { it is AvailableListFragment } ?: AvailableListFragment()) as AvailableListFragment

        // The view model is scoped to this fragment, and its lifecycle field is set before any
        // observer is added.
        mVM = ViewModelProviders.of(
            this,
            AvailableMapVM.factory(this)
        ).get(AvailableMapVM::class.java).also { it.lifecycle = this }

        val pages = listOf(mListFragment, mSVGMapFragment)
        ViewPagerScroller(context!!, 680).initViewPagerScroll(view.spaces_map_container)
        view.spaces_map_container.setPageTransformer(true, VerticalDrawerTransformer())

        val adapter = PagesAdapter(childFragmentManager, pages)
        view.spaces_map_container.adapter = adapter
        view.spaces_map_container.adapter?.notifyDataSetChanged()
        // The fragment opens on the map page, matching the map-selector tint and the desk status
        // shown by default.
        view.spaces_map_container.currentItem = 1
        view.spaces_map_maps_selector.drawable.changeColor(R.color.spaces_map_icon_1)

        view.spaces_map_pages_switch.onClick {
            CxMetrics.tracking(90)
            // index is the page before the switch. The selector is made visible only when leaving
            // the list for the map, and only if more than one floor exists.
            val index = view.spaces_map_container.currentItem
            view.spaces_map_maps_selector.visible(index == 0 && isShowFloorSwitchButton())
            if (index == 1) {
                view.spaces_map_pages_switch.setImageResource(R.drawable.spaces_map_book_available_map)
                view.spaces_map_container.currentItem = 0
                view.spaces_map_desk_status.gone()
            } else {
                view.spaces_map_pages_switch.setImageResource(R.drawable.spaces_map_book_available_list)
                view.spaces_map_container.currentItem = 1
                view.spaces_map_desk_status.visible()
            }
        }


        view.spaces_map_maps_selector.onClick(MapSelectorClick(this))

        bindView(context!!, view)
    }

    private fun bindView(context: Context, view: View) {
        // This is registered with observeForever, so it is not tied to the view lifecycle. For
        // example, two shows and then one hide leave the count at 1 and the popup stays; the next
        // hide takes it to 0 and dismisses it.
        mVM.mLoadingLiveData.observeForever(object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {
                loadingCount += if (show) 1 else -1
                if (loadingCount > 0) {
                    popupLoading("Loading Availability…", false, this@AvailableMapFragment)
                } else {
                    dismissLoading()
                }
            }
        }.also { mLoadingObserver = it })

        // mMapLiveData gets two observers: this one and MapRefreshObserver below.
        mVM.mMapLiveData.observe(viewLifecycleOwner, MapObserver(context, view))

        // The polygons decorator wraps the URL decorator, which wraps the map fragment. Map clicks
        // go to ItemClick, and list clicks are routed through ListItemClick into the same svgMap.
        val urlDecorator = SVGMapURLDecorator(mSVGMapFragment)
        val svgMap = SVGMapPolygonsDecorator(urlDecorator)
        svgMap.setOnItemClick(ItemClick(this))
        mListFragment.onItemClick = ListItemClick(svgMap)

        mVM.onResourceRefreshListener = RefreshListener(svgMap)

        // The holder starts with a null element and is handed to MapRefreshObserver to keep across
        // map changes.
        val mapPathObserver = Ref.ObjectRef<Observer<List<ResourceFreeBusyDecorator>>?>()
        mVM.mMapLiveData.observe(viewLifecycleOwner, MapRefreshObserver(this, view, urlDecorator, mapPathObserver, svgMap))

        // The first tick is aligned to the start of the next minute
        val time = ZonedDateTime.now()
        // For example, at second 45 the first tick comes after 15 seconds, while at second 0 it
        // waits a full 60. The work is subscribed on io and delivered on the main thread, and
        // autoDispose ends it with the fragment lifecycle.
        Observable.timer(60L - time.second, TimeUnit.SECONDS)
            .flatMap(RefreshTimer(this))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe(Consumer {
                mVM.refreshTimeFrame()
            }, TimerErrorConsumer)

        // While the picker is open, the left button stays enabled so it can act as cancel.
        // Otherwise resetLeftButtonEnable decides. The Today button is hidden when the start falls
        // on the current day.
        mVM.mStartTimeLiveData.observe(viewLifecycleOwner, object : Observer<ZonedDateTime> {
            override fun onChanged(startTime: ZonedDateTime?) {
                if (view.spaces_map_timeframe_layout.isVisible) {
                    view.spaces_map_footer_left_btn.isEnabled = true
                } else {
                    resetLeftButtonEnable(view)
                }

                if (isSameDay(startTime!!, ZonedDateTime.now())) {
                    view.spaces_map_pages_today.gone()
                } else {
                    view.spaces_map_pages_today.visible()
                }
                bindTimeFrame(view, startTime)
            }
        })

        view.spaces_map_footer_left_btn.onClick {
            // With the picker open, this button cancels: it closes the picker and rewrites the
            // timeframe text from the committed start time, dropping whatever the picker showed.
            if (view.spaces_map_timeframe_layout.isVisible) {
                hideTimeframe(view)
                resetLeftButtonEnable(view)
                bindCustomTimeFrame(mVM.mStartTimeLiveData.value!!, view)
            } else {
                mVM.previousTimeFrame()
            }
        }
        view.spaces_map_pages_today.onClick {
            mVM.setStartNowTimeframe()
        }
        view.spaces_map_custom_timeframe.onClick {
            showTimeframe(view)
            view.spaces_map_footer_left_btn.isEnabled = true
        }
        // Shared between the time selector and the confirm button
        val selectorDoneTime = Ref.ObjectRef<ZonedDateTime?>()
        val selectorSelectedTime = Ref.ObjectRef<ZonedDateTime?>()
        // Both holders are passed in so the picker can record the picked and confirmed times that
        // the right button reads.
        view.spaces_map_timeframe.onClick(CustomTimeframeClick(this, view, selectorDoneTime, selectorSelectedTime))

        view.spaces_map_footer_right_btn.onClick {
            // If nothing was picked, the same start is set again; LiveData's setValue still
            // notifies observers, so the views rebind. When a time was picked but not confirmed,
            // the third branch copies it into selectorDoneTime and clicks again. That nested click
            // takes the second branch and publishes it: for example, a pick of 14:30 ends with the
            // start set to 14:30.
            if (view.spaces_map_timeframe_layout.isVisible) {
                if (selectorDoneTime.element == null && selectorSelectedTime.element == null) {
                    mVM.mStartTimeLiveData.value = mVM.mStartTimeLiveData.value!!
                } else if (selectorDoneTime.element != null && selectorDoneTime.element!!.isEqual(selectorSelectedTime.element)) {
                    mVM.mStartTimeLiveData.value = selectorDoneTime.element!!
                } else {
                    val startTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd, h:mm a")
                    val endTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
                    string(
                        context,
                        R.string.spaces_map_timeframe,
                        selectorSelectedTime.element!!.format(startTimeFormatter),
                        selectorSelectedTime.element!!.plusMinutes(30).format(endTimeFormatter)
                    )!!.replace("am", "AM").replace("pm", "PM")
                    selectorDoneTime.element = selectorSelectedTime.element
                    view.spaces_map_footer_right_btn.performClick()
                }
                // Both holders are cleared on every commit, so the next picker session starts with
                // no selection.
                selectorDoneTime.element = null
                selectorSelectedTime.element = null
                hideTimeframe(view)
                resetLeftButtonEnable(view)
            } else {
                mVM.forwardTimeFrame()
            }
        }
    }


    /**
     * Floors are pooled across all groups, and a group whose floors list is null adds none. For
     * example, two groups with one floor each give 2, so the method returns true.
     */
    internal fun isShowFloorSwitchButton(): Boolean {
        val mapsGroup = this.mVM.mMapsLiveData.value
        return if (mapsGroup != null) {
            val mapFloors = mutableListOf<MapEntity>()
            mapsGroup.forEach { g -> mapFloors.addAll(g.floors ?: mutableListOf()) }
            mapFloors.size > 1
        } else {
            false
        }
    }

    override fun onDestroyView() {
        // Every show and hide is counted, so this observer stays registered until the view goes.
        mLoadingObserver?.let { mVM.mLoadingLiveData.removeObserver(it) }
        super.onDestroyView()
    }

    /**
     * Without a map id the view model first requests the user location; otherwise it refreshes
     * resource status. Map groups are requested only while no map is set, with a flag telling
     * whether the groups are already loaded.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (mVM.mMapIdLiveData.value.isNullOrEmpty()) {
            mVM.requestUserLocation()
        } else {
            mVM.getResourcesStatus()
        }
        if (mVM.mMapLiveData.value == null) mVM.getMapsGroups(mVM.mMapsLiveData.value != null)
    }

    /**
     * Weekday and date each go through updateCase. The header shows the start and start plus 30
     * minutes, so 14:00 gives 2:00 PM and 2:30 PM once am and pm are upper-cased. If context is
     * null, the header text is set to null.
     */
    private fun bindTimeFrame(view: View, startTime: ZonedDateTime) {
        val weekPattern = DateTimeFormatter.ofPattern("EEEE")
        view.spaces_map_week.text = startTime.format(weekPattern)
        view.spaces_map_week.updateCase(AppConfig.BUTTON_CASE)
        val dayPattern = DateTimeFormatter.ofPattern("MMMM dd")
        view.spaces_map_day.text = startTime.format(dayPattern)
        view.spaces_map_day.updateCase(AppConfig.BUTTON_CASE)

        bindCustomTimeFrame(startTime, view)

        val endTimePattern = DateTimeFormatter.ofPattern("h:mm a")
        val header = context?.let {
            string(
                it,
                R.string.spaces_map_header_timeframe,
                startTime.format(endTimePattern),
                startTime.plusMinutes(30).format(endTimePattern)
            )?.replace("am", "AM")?.replace("pm", "PM")
        }
        view.spaces_map_header_timeframe.text = header
        view.spaces_map_header_timeframe.visible()
    }

    /**
     * Writes the start as weekday, month name, two-digit day and 12-hour time, followed by an end
     * 30 minutes later. This is the same text the left-button cancel path restores.
     */
    internal fun bindCustomTimeFrame(startTime: ZonedDateTime, view: View) {
        val startTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM dd, h:mm a")
        val endTimeFormatter = DateTimeFormatter.ofPattern("h:mm a")
        val timeframe = context?.let {
            string(
                it,
                R.string.spaces_map_timeframe,
                startTime.format(startTimeFormatter),
                startTime.plusMinutes(30).format(endTimeFormatter)
            )?.replace("am", "AM")?.replace("pm", "PM")
        }
        view.spaces_map_timeframe.text = timeframe
    }

    /**
     * nowReset30Sec moves back to the :00 or :30 of the current half hour and keeps the seconds,
     * so 14:47:20 becomes 14:30:20. The one-second step takes a start of 15:00:00 to 14:59:59,
     * which is still later, so the button is enabled. A start of 14:30:00 becomes 14:29:59, which
     * is earlier than 14:30:20, so stepping back from the current slot is disabled.
     */
    private fun resetLeftButtonEnable(view: View) {
        val currentStart =
            mVM.mStartTimeLiveData.value!!.minusSeconds(1).truncate2Min()
        val now = ZonedDateTime.now()
        val nowReset30Sec = now.minusMinutes(now.minute % 30L)
        view.spaces_map_footer_left_btn.isEnabled = currentStart.isAfter(nowReset30Sec)
    }

    /**
     * getItem returns the given instances. FragmentPagerAdapter reuses fragments it has already
     * attached, which is why onViewCreated looks up restored pages first.
     */
    private class PagesAdapter(fm: FragmentManager, val pages: List<Fragment>) :
        FragmentPagerAdapter(fm) {
        override fun getItem(index: Int): Fragment {
            return pages[index]
        }

        override fun getCount(): Int {
            return pages.size
        }
    }
}
