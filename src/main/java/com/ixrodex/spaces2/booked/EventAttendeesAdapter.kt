/*
 * Shows event participants as small avatar views, each opening the attendee detail route when
 * tapped. setData swaps the backing list and redraws everything, onCreateViewHolder builds each
 * AvatarView in code, and the holder binds name parts and photo.
 */
package com.ixrodex.spaces2.booked

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.dimen

class EventAttendeesAdapter : RecyclerView.Adapter<EventAttendeesAdapter.EventAttendeesViewHolder>() {

    private var entities  = ArrayList<ParticipantsEntity>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(entities: ArrayList<ParticipantsEntity>){
        // The caller's list is kept by reference, so later changes to it show up only after
        // another notify.
        this.entities = entities
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = entities.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventAttendeesViewHolder {
        val view = AvatarView(parent.context).apply {
            // Each avatar is a fixed 32dp square with 2dp margins on both sides.
            val p = RecyclerView.LayoutParams(context.dimen(R.dimen.dp_32), context.dimen(R.dimen.dp_32)).apply {
                marginStart = context.dimen(R.dimen.dp_2)
                marginEnd = context.dimen(R.dimen.dp_2)
            }
            layoutParams = p
            setImageResource(R.drawable.common_ic_placeholder)
        }
        return EventAttendeesViewHolder(view)
    }

    override fun onBindViewHolder(holder: EventAttendeesViewHolder, position: Int) {
        holder.onBind(entities[position])
    }


    class EventAttendeesViewHolder(val view: AvatarView) : RecyclerView.ViewHolder(view) {

        fun onBind(entity: ParticipantsEntity){
            // First and last word of the name are passed to the avatar
            val name = entity.name?.split(" ")
            // A one-word name supplies that word as both first and last; a null name passes empty
            // strings.
            bindAvatar(view, name?.firstOrNull() ?: "", name?.lastOrNull() ?: "", entity.photo)
            view.setOnClickListener {
                // The view's context must be a BasicActivity, or the cast throws; the attendee id
                // travels under the route's path as key.
                SimpleRouter.P_ATTENDEES_DETAIL.start(view.context as BasicActivity, bundle = Bundle().apply { putString(SimpleRouter.P_ATTENDEES_DETAIL.path, entity.attendeeId) })
            }
        }
    }
}
