/*
 * Shows rooms in a RecyclerView. setData swaps the whole list and redraws every row. Each bound
 * row shows name, building, floor and capacity on alternating backgrounds. Taps go to onItemClick,
 * which does nothing until the screen assigns it.
 */
package com.ixrodex.spaces.find.available.rooms

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.melvetix.common.ext.inflate

class RoomsAdapter : RecyclerView.Adapter<RoomsAdapter.ItemHolder>() {
    /**
     * Replaced as a whole rather than changed in place, so the adapter holds the caller's list
     * reference.
     */
    private var entities: List<ResourceFreeBusyDecorator> = arrayListOf()
    /**
     * Read when a row is clicked, not when it is bound, so reassigning it also affects rows
     * already on screen.
     */
    var onItemClick: (item: ResourceFreeBusyDecorator) -> Unit = {}

    fun setData(entities: List<ResourceFreeBusyDecorator>) {
        this.entities = entities
        // Full refresh with no diff, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        return ItemHolder(
            parent.inflate(
                R.layout.spaces_find_available_rooms_item,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.onBind(position, entities[position])
    }

    inner class ItemHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(position: Int, entity: ResourceFreeBusyDecorator) {
            // Even positions get main_background and odd ones main_background_2nd; both branches
            // set a color because recycled holders would otherwise keep an old one.
            if (position % 2 == 0) {
                view.findViewById<View>(R.id.spaces_find_available_rooms_item_layout)
                    .setBackgroundResource(R.color.main_background)
            } else {
                view.findViewById<View>(R.id.spaces_find_available_rooms_item_layout)
                    .setBackgroundResource(R.color.main_background_2nd)
            }
            itemView.findViewById<TextView>(R.id.spaces_find_rooms_item_name).text = entity.name
            itemView.findViewById<TextView>(R.id.spaces_find_desks_location).text = entity.buildingName
            itemView.findViewById<TextView>(R.id.spaces_find_desks_available_state).text =
                entity.floorName
            // The capacity value is passed as the format argument of spaces_Capacity.
            itemView.findViewById<TextView>(R.id.spaces_find_rooms_item_capacity).text =
                view.context.getString(R.string.spaces_Capacity, entity.capacity)
            // Set again on every bind so a recycled holder reports its current entity.
            view.setOnClickListener { onItemClick(entity) }
        }
    }
}
