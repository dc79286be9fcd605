/*
 * Shows survey entities in the shared notifications_item layout, with a striped background, a read
 * or unread icon and the survey name. setData swaps in the caller's list and refreshes all rows at
 * once. Binding sets only the content background, read-state icon, name and click listener, and a
 * tap anywhere on a row hands its SurveyEntity to onItemClickListener. The fragment passed in is
 * stored as mFragment.
 */
package com.ixrodex.notifications.ui.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.notifications.source.entities.SurveyEntity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.visible
import kotlinx.android.synthetic.main.notifications_item.view.*

class SurveysAdapter(
    var entities: List<SurveyEntity>,
    val mFragment: BasicFragment
) : RecyclerView.Adapter<SurveysAdapter.SurveysItemHolder>() {

    // Called with the tapped survey. The default does nothing.
    var onItemClickListener: (SurveyEntity) -> Unit = {}
    // Reassigns the reference and calls notifyDataSetChanged, so the caller's list is held
    // directly and every visible row rebinds.
    fun setData(entities: List<SurveyEntity>) {
        this.entities = entities
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveysItemHolder {
        return SurveysItemHolder(parent.inflate(R.layout.notifications_item, false))
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: SurveysItemHolder, position: Int) {
        val itemEntity = entities[position]
        holder.bind(itemEntity)
    }

    inner class SurveysItemHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(entity: SurveyEntity) {
            // Even positions get main_background_2nd and odd positions get main_background,
            // matching PollsAdapter.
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
            // An empty name hides the name view. Because it is made visible again otherwise, a
            // recycled row never keeps an earlier hidden state.
            if(entity.name.isEmpty()) {
                view.notification_item_name.gone()
            }else {
                view.notification_item_name.visible()
                view.notification_item_name.text = entity.name
            }

            // The listener is set on the whole item view and rebound on every bind, so it always
            // refers to the current entity.
            view.setOnClickListener { onItemClickListener(entity) }
        }
    }
}
