/*
 * Lists desk groups. Each row shows the group's name, location, a line with total and available
 * counts, and a DesksLayoutView of its seats. setData swaps the whole list and redraws. Clicking a
 * row passes its group to onItemClick, which does nothing until it is set.
 */
package com.ixrodex.spaces.find.available.desks

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableEntity
import com.ixrodex.spaces2.booked.widget.DesksLayoutView
import com.melvetix.common.ext.color
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string

class DesksAdapter : RecyclerView.Adapter<DesksAdapter.ItemHolder>() {
    private var entities: List<SeatsAvailableEntity> = emptyList()

    fun setData(entities: List<SeatsAvailableEntity>) {
        this.entities = entities
        notifyDataSetChanged()
    }

    var onItemClick: ((SeatsAvailableEntity) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = parent.inflate(R.layout.spaces_find_available_desks_item, false)
        return ItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.onBind(entities[position])
    }

    inner class ItemHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: SeatsAvailableEntity) {
            view.findViewById<TextView>(R.id.spaces_find_rooms_item_name).text = entity.name

            view.findViewById<TextView>(R.id.spaces_find_desks_location).text = entity.location

            // Only seats whose assigned string is exactly "false" count as available. A seat with
            // any value other than "true" or "false" is drawn with status 0 below but is not
            // counted here.
            val available = entity.seats.filter {
                it.assigned == "false"
            }

            // The total and available counts go into the format resource as strings, e.g. 10 seats
            // with 4 free fill in "10" and "4".
            val info = view.string(
                R.string.spaces_find_desks_available_info,
                entity.seats.size.toString(),
                available.size.toString()
            )

            // Colour the part after the first comma (the available count)
            val builder = SpannableStringBuilder(info)
            // If the formatted text has no comma, indexOf gives -1 and the span starts at 0,
            // colouring the whole string. A comma as the last character gives an empty span.
            builder.setSpan(
                ForegroundColorSpan(view.color(R.color.spaces_find_desks_layout_available)),
                info.indexOf(",") + 1,
                info.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            view.findViewById<TextView>(R.id.spaces_find_desks_available_state).setText(builder)

            // Status is -1 when assigned is "true" and 0 otherwise. Unlike DeskAdapter, no seat
            // here gets -2.
            view.findViewById<DesksLayoutView>(R.id.spaces_find_rooms_item_desks_layout).notifyDataChanged(entity.seats.map {
                DesksLayoutView.Data(
                    id = it.seat_id,
                    status = if (it.assigned == "true") {
                        -1
                    } else {
                        0
                    }
                )
            })
            // The listener is replaced on each bind, so a recycled row reports the entity it was
            // last bound to.
            view.onClick {
                onItemClick(entity)
            }
        }
    }
}
