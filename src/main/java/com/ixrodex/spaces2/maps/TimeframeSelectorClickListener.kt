/*
 * Toggles the inline date-time selector on each button click, building and showing a fresh one
 * when it is hidden and hiding it otherwise. Shared references keep the confirmed time, which
 * seeds the next opening, and the live wheel choice.
 */
package com.ixrodex.spaces2.maps

import android.view.View
import com.ixrodex.widget.CButton
import com.ixrodex.widget.wheel.date.DateTimeSelectorWidget
import com.melvetix.common.ext.truncate2Min
import kotlin.jvm.internal.Ref
import org.threeten.bp.ZonedDateTime

class TimeframeSelectorClickListener(private val fragment: AvailableMapFragment,
                                     private val view: View,
                                     private val mSelectorDoneTime: Ref.ObjectRef<ZonedDateTime?>,
                                     private val mSelectorSelectedTime: Ref.ObjectRef<ZonedDateTime?>): (CButton) -> Unit {

    override fun invoke(button: CButton) {
        val selector = view.findViewById<View>(com.ixrodex.R.id.spaces_map_timeframe_selector)
        if (selector.visibility == View.GONE) {
            // Minutes are floored to a multiple of 30 (10:47 minus 17 gives 10:30), and the range
            // ends 29 days after now.
            DateTimeSelectorWidget()
                .start(truncate2Min(ZonedDateTime.now().run { minusMinutes(minute%30L) }))
                .end(ZonedDateTime.now().plusDays(29))
                .selected(mSelectorDoneTime.element ?: fragment.mVM.mStartTimeLiveData.value!!)
                .onSelected { mSelectorSelectedTime.element = truncate2Min(it.run { minusMinutes(minute%30L) }) }
                .onDone {
                    // The time is stored before binding, so bindCustomTimeFrame and the next
                    // opening use the same rounded value.
                    mSelectorDoneTime.element = truncate2Min(it.run { minusMinutes(minute%30L) })
                        fragment.bindCustomTimeFrame(mSelectorDoneTime.element!!, view)
                        fragment.hideTimeframeSelector(view) }
                .build(view.findViewById<View>(com.ixrodex.R.id.spaces_map_timeframe_selector))
        fragment.showTimeframeSelector(view)
        } else fragment.hideTimeframeSelector(view)
    }
}
