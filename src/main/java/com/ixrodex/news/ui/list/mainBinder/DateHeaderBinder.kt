/*
 * Binds a DateBean header, showing the week as "earlier date - later date" in MMM dd format, using
 * the timezone of the week's first post. The earlier date is one getWeek() before the header
 * timestamp.
 */
package com.ixrodex.news.ui.list.mainBinder

import android.view.View
import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.news.ui.list.getWeek
import com.ixrodex.utils.AppTime
import com.melvetix.common.ext.string

import org.threeten.bp.ZoneId

class DateHeaderBinder : AndroidxViewBinder<DateBean>() {

    override fun getLayoutId(): Int = R.layout.news_list_date_item
    override fun onBindView(itemView: View, data: DateBean, index: Int) {
        val zoneId = ZoneId.of(data.first.timezone)
        // If the header timestamp is on today's date, the later end shows the "present" string
        // instead of a date.
        val start = if (AppTime.isSameDate(data.timestamp, System.currentTimeMillis())) {
            itemView.string(R.string.news_list_time_divider_present)
        } else {
            AppTime.format(data.timestamp, "MMM dd", zoneId)
        }
        val end = AppTime.format(data.timestamp - getWeek(), "MMM dd", zoneId)
        val dateTv = itemView.findViewById<TextView>(R.id.dateTv)
        dateTv.text = "$end - $start"
    }

}
