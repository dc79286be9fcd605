/*
 * RecyclerView adapter for resources with free/busy state for a chosen slot start. It keeps only
 * resources that have available points. Each row gets a status dot and a matching accessibility
 * description, chosen in order: error, busy30, busy60 when the current half-hour is the chosen
 * start, else available. Tapping a row passes its resource to onItemClick.
 */
package com.ixrodex.spaces2.maps

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toArrayList
import com.melvetix.common.ext.truncate2Min
import org.threeten.bp.ZonedDateTime

internal class AvailableListAdapter : RecyclerView.Adapter<AvailableListAdapter.ViewHolder>() {

    var onItemClick: (ResourceFreeBusyDecorator) -> Unit = {}

    private var mEntities: ArrayList<ResourceFreeBusyDecorator> = arrayListOf()

    /**
     * Slot start given by setData, compared with the current half-hour start to decide the warn
     * state.
     */
    private var mStart: ZonedDateTime = ZonedDateTime.now()

    //过滤掉没有可用时间点的resources
    fun setData(start: ZonedDateTime, entities: ArrayList<ResourceFreeBusyDecorator>) {
        // filter builds a new list, so the caller's list is not changed and its later edits don't
        // reach the adapter.
        mEntities = entities.filter {
            it.points.isNullOrEmpty().not()
        }.toArrayList()
        this.mStart = start
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ViewHolder(parent.inflate(R.layout.spaces_map_resources_item, false))

    override fun getItemCount(): Int = mEntities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(mEntities[position])
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: ResourceFreeBusyDecorator) {
            val now = ZonedDateTime.now()
            val currentBeginTime = now.minusMinutes(now.minute % 30L)//如果当前时间是:04->取到00,08->00,29->00,31->30
            //对于当前时间来说是否是第一个可用时间
            val isFirstAvailable = if(currentBeginTime.truncate2Min().isEqual(mStart).not()) false
            else {
                // Example: at 10:20 with mStart at 10:00, the half-hour start is 10:00. If it
                // matches after truncate2Min, minute 20 falls in 16..30, so a busy60 resource gets
                // the warn dot. At 10:10 the same resource shows available.
                when(now.minute){//取到当前时间所在时间段的后半段(16~30 45~60)看时间能否小于60min
                    in 16..30 -> true
                    in 45..60 -> true
                    else -> false
                }

            }
            when {
                entity.error -> view.findViewById<ImageView>(R.id.spaces_map_room_item_state)
                        .setImageResource(R.drawable.spaces_dot_disable)
                entity.busy30 -> view.findViewById<ImageView>(R.id.spaces_map_room_item_state)
                        .setImageResource(R.drawable.spaces_dot_unavailable)
                entity.busy60 && isFirstAvailable -> view.findViewById<ImageView>(R.id.spaces_map_room_item_state)
                        .setImageResource(R.drawable.spaces_dot_warn)
                else -> view.findViewById<ImageView>(R.id.spaces_map_room_item_state)
                        .setImageResource(R.drawable.spaces_dot_available)
            }
            view.findViewById<TextView>(R.id.spaces_map_room_item_name).text = entity.name
            // Uses the same branch order as the dot, so screen readers hear the state the dot
            // shows.
            view.contentDescription = entity.name + "," + when{
                entity.error -> view.string(R.string.Error)
                entity.busy30 -> view.string(R.string.busy)
                entity.busy60 && isFirstAvailable -> view.string(R.string.warn)
                else -> view.string(R.string.available)
            }
            view.findViewById<TextView>(R.id.spaces_map_room_item_desc).text = "Capacity: " + entity.capacity
            // The listener is set again on every bind, so a recycled view reports its current
            // entity.
            view.onClick { onItemClick(entity) }
        }
    }
}
