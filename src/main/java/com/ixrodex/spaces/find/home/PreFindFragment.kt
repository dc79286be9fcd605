/*
 * Shared search form for the room and desk find pages, with the subclass fixing the mode through
 * the constructor flag. The time tabs and the amenity adapter write the chosen window and amenity
 * names into fields. Search checks those fields and hands them, with the times in epoch millis, to
 * the results screen. clear wipes the fields and, when the view exists, the widgets too.
 */
package com.ixrodex.spaces.find.home

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ixrodex.R
import com.ixrodex.spaces.find.available.AvailableFragment
import com.ixrodex.widget.CButton
import com.ixrodex.widget.TabLayoutAdapter
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toNumber
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit

/**
 * The search form of a find page: when (from now for 15 minutes to 2 hours, or a custom start and
 * end today), the capacity (rooms only) and the amenities wanted. Search opens AvailableFragment
 * with them; clear resets the form and calls the clear listener.
 */
abstract class PreFindFragment(private val isRooms: Boolean) : BasicFragment(), IFindPage {

    /**
     * Set together only by setTime and nulled together by clear; search refuses to go on unless
     * both are set.
     */
    private var mStart: ZonedDateTime? = null
    private var mEnd: ZonedDateTime? = null
    /**
     * Amenity names, not ids, as reported by the amenity adapter; it holds a fresh copy of each
     * report.
     */
    private var mAmenities: List<String> = emptyList()
    private var mOnClear: () -> Unit = {}
    private var mTimesAdapter: TabLayoutAdapter<AvailableTimes>? = null

    /**
     * The listener runs after this page has reset itself from its own clear button; it is not
     * called when clear is invoked directly.
     */
    fun onClearListener(listener: () -> Unit) {
        mOnClear = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spaces_find_pre_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The capacity row only applies to rooms; desk searches always send capacity 0.
        view.findViewById<LinearLayout>(R.id.spaces_find_pre_capacity_layout).gone(!isRooms)

        // One tab per AvailableTimes value, in enum order.
        mTimesAdapter = object : TabLayoutAdapter<AvailableTimes>(
            view.findViewById(R.id.spaces_find_pre_times), AvailableTimes.values().toList(), -1
        ) {
            override fun onCreateItemView(position: Int, data: AvailableTimes, parent: TabLayout): View {
                val item = (parent as ViewGroup).inflate(R.layout.spaces_find_fragment_selector_item, false)
                item.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                item.findViewById<CButton>(R.id.spaces_selector_item).text = data.time
                return item
            }

            // Picking a tab applies its window at once. For Custom this opens the time dialogs
            // instead.
            override fun onSelectedListener(tab: TabLayout.Tab, data: AvailableTimes) {
                tab.customView?.findViewById<CButton>(R.id.spaces_selector_item)?.isReversal = true
                pickTime(view, data)
            }

            override fun onUnSelectedListener(tab: TabLayout.Tab, data: AvailableTimes) {
                tab.customView?.findViewById<CButton>(R.id.spaces_selector_item)?.isReversal = false
            }

            // A fixed duration keeps the window computed when it was first picked, even if minutes
            // have since passed; only Custom reopens its dialogs on a second tap.
            override fun onReselectedListener(tab: TabLayout.Tab, data: AvailableTimes) {
                if (data == AvailableTimes.Custom) pickTime(view, data)
            }
        }

        // A missing argument or an amenity without a name adds nothing; with no names left, the
        // amenity title is hidden.
        val amenities = arguments?.getParcelableArrayList<Amenity>(AMENITIES).orEmpty().mapNotNull { it.name }
        AmenitiesAdapter(view.findViewById(R.id.spaces_find_pre_amenities), amenities)
            .onSelected { mAmenities = ArrayList(it) }
        view.findViewById<View>(R.id.spaces_find_pre_amenities_title).gone(amenities.isEmpty())

        view.findViewById<CButton>(R.id.spaces_find_pre_search).onClick { search(view) }
        view.findViewById<CButton>(R.id.spaces_find_pre_clear).onClick {
            clear()
            mOnClear()
        }
    }

    private fun pickTime(view: View, time: AvailableTimes) {
        // Seconds are dropped, so at 10:07:42 the 30-minute tab gives 10:07 to 10:37.
        val now = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES)
        val minutes = when (time) {
            AvailableTimes.FifteenMinute -> 15L
            AvailableTimes.ThirtyMinute -> 30L
            AvailableTimes.AnHour -> 60L
            AvailableTimes.TwoHours -> 120L
            AvailableTimes.Custom -> null
        }
        if (minutes != null) {
            setTime(view, now, now.plusMinutes(minutes))
            return
        }
        // Custom runs two 12-hour dialogs in a row, start then end, with the end preset to start
        // plus 30 minutes. Both times land on today's date. A start of 23:50 presets the end to
        // 00:20, which becomes 00:20 today, before the start, so the toast shows and the old
        // window stays.
        TimePickerDialog(view.context, { _, startHour, startMinute ->
            val start = now.withHour(startHour).withMinute(startMinute)
            TimePickerDialog(view.context, { _, endHour, endMinute ->
                val end = now.withHour(endHour).withMinute(endMinute)
                // Equal or earlier ends are refused, so a stored window always has end after
                // start.
                if (end.isAfter(start)) {
                    setTime(view, start, end)
                } else {
                    toast(view.string(R.string.spaces_find_time_end_before_start))
                }
            }, start.plusMinutes(30).hour, start.plusMinutes(30).minute, false).show()
        }, now.hour, now.minute, false).show()
    }

    private fun setTime(view: View, start: ZonedDateTime, end: ZonedDateTime) {
        mStart = start
        mEnd = end
        // The pattern gives, e.g., "2:30 pm" style output. The replace calls then upper-case every
        // "am" and "pm" in the whole string, including the resource text around the times.
        val formatter = DateTimeFormatter.ofPattern("MMMM dd, h:mm a")
        view.findViewById<TextView>(R.id.spaces_find_pre_time).text =
            view.string(R.string.spaces_find_available_time, start.format(formatter), end.format(formatter))
                .replace("am", "AM")
                .replace("pm", "PM")
    }

    /**
     * Room searches also send the number typed as capacity; the amenity list is copied, so later
     * choices do not alter a search already started.
     */
    private fun search(view: View) {
        val start = mStart
        val end = mEnd
        if (start == null || end == null) {
            toast(view.string(R.string.spaces_find_time_start_not_selected))
            return
        }
        val capacity = if (isRooms) toNumber(view.findViewById<EditText>(R.id.spaces_find_pre_capacity).text?.toString()) else 0
        start(
            AvailableFragment.instance(
                isRooms,
                start.toInstant().toEpochMilli(),
                end.toInstant().toEpochMilli(),
                capacity,
                ArrayList(mAmenities)
            )
        )
    }

    /**
     * The times are reset even without a view; the widget reset needs the view and is skipped
     * before onCreateView or after it is destroyed.
     */
    override fun clear() {
        mStart = null
        mEnd = null
        val view = view ?: return
        view.findViewById<TextView>(R.id.spaces_find_pre_time).text = ""
        view.findViewById<EditText>(R.id.spaces_find_pre_capacity).setText("")
        // Unselects every time tab, so the next tap on any tab counts as a fresh selection.
        view.findViewById<TabLayout>(R.id.spaces_find_pre_times).selectTab(null)
        view.findViewById<TabLayout>(R.id.spaces_find_pre_amenities).let { tabs ->
            for (i in 0 until tabs.tabCount) {
                // The amenity buttons are found by their own item id and un-highlighted one by one
                // before the tab selection is dropped.
                tabs.getTabAt(i)?.customView?.findViewById<CButton>(R.id.spaces_find_predesks_amenities_item)?.isReversal = false
            }
            tabs.selectTab(null)
        }
        // Reset last, so anything the amenity adapter reported while its tabs were being cleared
        // is overwritten.
        mAmenities = emptyList()
    }

    companion object {
        /**
         * Argument key for the amenity list written by the subclasses' instance methods.
         */
        const val AMENITIES = "AMENITIES"
    }
}
