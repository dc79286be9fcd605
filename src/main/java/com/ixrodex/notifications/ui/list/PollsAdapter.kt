/*
 * Shows notification entities as plain rows in the notifications_item layout, with a striped
 * background, a read or unread icon and the name. setData replaces the list reference with the
 * caller's list and refreshes every row, so no per-item change animations run. A tap anywhere on a
 * row passes its entity to onItemClickListener. Only the content background, read-state icon, name
 * and click listener are set when binding, and nothing is cleared on the rest of the shared
 * layout.
 */
package com.ixrodex.notifications.ui.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.notifications.source.entities.NotificationEntity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.visible
import kotlinx.android.synthetic.main.notifications_item.view.*

class PollsAdapter(
    var entities: List<NotificationEntity>
) :
    RecyclerView.Adapter<PollsAdapter.PollItemHolder>() {

    var onItemClickListener: (NotificationEntity) -> Unit = {}
    // Keeps the caller's list itself, so later changes made to it outside this adapter reach
    // getItemCount and onBindViewHolder only through this call or the next bind.
    fun setData(entities: List<NotificationEntity>) {
        this.entities = entities
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollItemHolder {
        return PollItemHolder(parent.inflate(R.layout.notifications_item, false))
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: PollItemHolder, position: Int) {
        val itemEntity = entities[position]
        holder.bind(itemEntity)
    }

    inner class PollItemHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(entity: NotificationEntity) {
            // The stripe order is the reverse of NotifsAdapter: even positions get
            // main_background_2nd and odd positions get main_background.
            if(position %2== 0) {
                view.notification_item_content.setBackgroundResource(R.color.main_background_2nd)
            }else {
                view.notification_item_content.setBackgroundResource(R.color.main_background)
            }
            if(entity.isRead) {
                view.notification_item_read_state.setImageResource(R.drawable.notifications_read)
            }else{
                view.notification_item_read_state.setImageResource(R.drawable.notifications_unread)
            }
            if(entity.name.isEmpty()) {
                view.notification_item_name.gone()
            }else {
                view.notification_item_name.visible()
                view.notification_item_name.text = entity.name
            }
            // The whole item view takes the click, not just the content area.
            view.setOnClickListener { onItemClickListener(entity) }
        }
    }
}
