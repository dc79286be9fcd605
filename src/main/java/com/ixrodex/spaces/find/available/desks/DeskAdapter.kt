/*
 * Lists single desks. Each row shows its name and a DesksLayoutView of every desk in the list,
 * with the row's own desk marked. setData replaces the list and redraws all rows. Clicking a row
 * passes its entity to onItemClick, which does nothing until it is set.
 */
package com.ixrodex.spaces.find.available.desks

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableItemEntity
import com.ixrodex.spaces2.booked.widget.DesksLayoutView
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick

class DeskAdapter : RecyclerView.Adapter<DeskAdapter.ItemHolder>() {
    private var entities: List<SeatsAvailableItemEntity> = emptyList()

    fun setData(entities: List<SeatsAvailableItemEntity>) {
        this.entities = entities
        notifyDataSetChanged()
    }

    /**
     * This is read at click time, so reassigning it after binding still takes effect.
     */
    var onItemClick: ((SeatsAvailableItemEntity) -> Unit) = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val itemView = parent.inflate(R.layout.spaces_find_desk_item, false)
        return ItemHolder(itemView)
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.onBind(entities[position])
    }

    inner class ItemHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: SeatsAvailableItemEntity) {
            view.findViewById<TextView>(R.id.spaces_find_desk_item_name).text = entity.name
            // Each row maps the whole entities list, not just its own seat. Status is -1 for this
            // row's desk when assigned is the string "true", 0 for this row's desk otherwise, and
            // -2 for every other desk. Example: three desks with the second bound gives -2, then 0
            // or -1, then -2.
            view.findViewById<DesksLayoutView>(R.id.spaces_find_desk_layout).notifyDataChanged(entities.map {
                val assigned = it.assigned == "true"
                // Matching uses the entity's equals, so equal entries in the list would all be
                // marked as current.
                val current = it == entity
                DesksLayoutView.Data(
                    id = it.seat_id,
                    status = if (current) {
                        if (assigned) {
                            -1
                        } else {
                            0
                        }
                    } else {
                        -2
                    }
                )
            })
            view.onClick {
                onItemClick(entity)
            }
        }
    }
}
