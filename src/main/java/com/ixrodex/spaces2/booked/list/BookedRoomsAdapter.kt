/*
 * Card list adapter: the owner swaps in whole lists with setData and supplies the click handlers,
 * which do nothing until set. Each bind formats the booking's after and before times, its place
 * and the cancel label. Each bind also attaches the card and cancel clicks, which report the bound
 * position and booking.
 */
package com.ixrodex.spaces2.booked.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.widget.CButton
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.toZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Booking cards: title, resource, time frame and place. A tap on a card or on its cancel button is
 * reported with the position and the booking.
 */
class BookedRoomsAdapter : RecyclerView.Adapter<BookedRoomsAdapter.ViewHolder>() {

    /**
     * Replaced wholesale by setData, never changed in place.
     */
    private var mEntities: List<ResourceBookDecorator> = arrayListOf()
    private var mOnItemClick: (Int, ResourceBookDecorator) -> Unit = { _, _ -> }
    private var mOnCancelClick: (Int, ResourceBookDecorator) -> Unit = { _, _ -> }

    fun setOnItemClick(onItemClick: (Int, ResourceBookDecorator) -> Unit) {
        mOnItemClick = onItemClick
    }

    fun setOnCancelClick(onCancelClick: (Int, ResourceBookDecorator) -> Unit) {
        mOnCancelClick = onCancelClick
    }

    /**
     * Null shows no cards. Every row is rebound, so positions captured in the click handlers match
     * the new list.
     */
    fun setData(entities: List<ResourceBookDecorator>?) {
        mEntities = entities ?: arrayListOf()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mEntities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.spaces_bookings_room_item, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position, mEntities[position])
    }

    /**
     * Inner, so the bound clicks reach the adapter's current handlers.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(position: Int, entity: ResourceBookDecorator) {
            val start = entity.after.toZonedDateTime()
            val end = entity.before.toZonedDateTime()
            // A booking from 9:00 AM to 10:00 AM on one day ends with just "10:00 AM"; one ending
            // on a later day repeats the weekday and date.
            val endPattern = if (start.toLocalDate() == end.toLocalDate()) "h:mm a" else "EEEE, MMMM dd, h:mm a"
            view.findViewById<TextView>(R.id.spaces_bookings_room_item_summary).text = entity.summary
            view.findViewById<TextView>(R.id.spaces_bookings_room_item_name).text = entity.name
            view.findViewById<TextView>(R.id.spaces_bookings_room_item_time_frame).text =
                start.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, h:mm a")) + " - " +
                        end.format(DateTimeFormatter.ofPattern(endPattern))
            // Missing building or floor names are skipped; with both missing the place is empty.
            view.findViewById<TextView>(R.id.spaces_bookings_room_item_location).text =
                listOfNotNull(entity.buildingName, entity.floorName).joinToString(", ")
            // The cancel label depends on whether the booking is a desk or a room.
            view.findViewById<CButton>(R.id.spaces_bookings_room_item_cancel)
                .setText(if (entity.isDesk) R.string.spaces_Cancel_Desk else R.string.spaces_Cancel_Meeting)
            // The handlers get the position as it was at bind time.
            view.onClick { mOnItemClick(position, entity) }
            view.findViewById<CButton>(R.id.spaces_bookings_room_item_cancel).onClick { mOnCancelClick(position, entity) }
        }
    }
}
