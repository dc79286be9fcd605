/*
 * Binds desk bookings to list rows that show the seat name, time range, location and a desk strip
 * with the booked desk highlighted. setData swaps the whole list and redraws every row.
 * onCancelClick registers the callback that each row's cancel button calls. Each row's go button
 * opens the booking on a map unless AppConfig.includeJBMap is set.
 */
package com.ixrodex.spaces2.booked.list

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.map.ValroNor
import com.ixrodex.spaces.source.entites.SeatsEventEntity
import com.ixrodex.spaces2.booked.widget.DesksLayoutView
import com.ixrodex.widget.CButton
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.isNumeric
import com.melvetix.common.ext.isSameDay
import com.melvetix.common.ext.onClick
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class BookedSeatsAdapter : RecyclerView.Adapter<BookedSeatsAdapter.ItemViewHolder>() {

    private var entities: List<SeatsEventEntity> = ArrayList()

    /**
     * The default does nothing. The row click reads this field when it fires, so a callback
     * registered after binding still reaches rows that are already shown.
     */
    private var onCancelClick : (SeatsEventEntity) -> Unit = {}

    fun setData(entities: List<SeatsEventEntity>) {
        this.entities = entities
        // Redraws all rows; there is no per-item diff.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            inflate(
                parent,
                com.ixrodex.R.layout.spaces_bookings_desk_item,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.onBind(entities[position])
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun onCancelClick(onCancelClick: (SeatsEventEntity) -> Unit) {
        this.onCancelClick = onCancelClick
    }

    inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: SeatsEventEntity) {
            view.findViewById<TextView>(com.ixrodex.R.id.spaces_bookings_desk_name).text = entity.seat_name
            val start = entity.start2ZonedDateTime()
            val end = entity.end2ZonedDateTime()
            // If either end cannot be converted to a date-time, the time frame view is hidden.
            if (start != null && end != null) {
                var text: String
                when {
                    // A same-day booking shows the full date and start time followed by just the
                    // end time, while a multi-day booking shows two full date-times, with the
                    // second on a new line.
                    isSameDay(start, end) -> {
                        text = start.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy 'at' h:mm a")) + " to "
                        text += end.format(DateTimeFormatter.ofPattern("h:mm a"))
                    }
                    else -> {
                        val formatter =
                            DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy, h:mm a")
                        text = start.format(formatter) + " to\n"
                        text += end.format(formatter)
                    }
                }
                view.findViewById<TextView>(R.id.spaces_bookings_desk_time_frame).text = text
            } else
                view.findViewById<TextView>(R.id.spaces_bookings_desk_time_frame).gone()
            view.findViewById<TextView>(R.id.spaces_bookings_desk_location).text = entity.location
            // The amenities row is always hidden for desk bookings.
            view.findViewById<LinearLayout>(R.id.spaces_bookings_desk_amenities_layout).gone()
            view.findViewById<DesksLayoutView>(R.id.spaces_bookings_desk_desks).apply {
                notifyDataChanged(
                    ArrayList<DesksLayoutView.Data>().apply {
                        // A non-numeric seat index becomes -1, which no desk number matches, so
                        // nothing is highlighted. A non-numeric seat count falls back to six
                        // desks.
                        val zSeat =
                            if (isNumeric(entity.zone_seat_index)) entity.zone_seat_index.toInt() else -1
                        val count =
                            if (isNumeric(entity.zone_seat_num)) entity.zone_seat_num.toInt() else 6
                        // Desks are numbered from 1. For example, index "3" and count "4" give
                        // ("1",-2), ("2",-2), ("3",1), ("4",-2). A count of zero or less gives an
                        // empty range and no desks.
                        for (i in 1..count) add(
                            DesksLayoutView.Data(
                                i.toString(),
                                if (zSeat == i) 1 else -2
                            )
                        )
                    }
                )
            }

            view.findViewById<CButton>(R.id.spaces_desks_cancel).onClick {
                onCancelClick.invoke(entity)
            }
            view.findViewById<CButton>(R.id.spaces_bookings_desk_go).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When the flag is set the click is ignored. Otherwise the row's context is
                    // cast to Activity, so the list must be inflated with an activity context.
                    if (AppConfig.includeJBMap) return
                    ValroNor.map().toRoom(view.context as Activity, entity.meridian_id, false)
                }

            })
        }
    }
}
