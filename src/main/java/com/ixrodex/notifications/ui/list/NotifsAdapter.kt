/*
 * Shows notification entities as swipeable RecyclerView rows. Each row carries read-state,
 * bulletin or "go" indicators, a name, a time, a message and a delete control. setData rewrites
 * the shared entities list in place and reports per-item removals and insertions from a diff of
 * the old and new contents, and the inner holder does all per-row binding. The delete control runs
 * a slide-and-fade animation. Only when the fade ends does it remove the entity from that same
 * list, notify the adapter and ask NotificationsSource to delete it.
 */
package com.ixrodex.notifications.ui.list

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.notifications.source.NotificationsSource
import com.ixrodex.notifications.source.entities.NotificationEntity
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.utils.AppTime
import com.ixrodex.widget.itemtouch.Extension
import com.ixrodex.widget.itemtouch.ItemTouchHelperExtension
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.widget.animations.addListener
import kotlinx.android.synthetic.main.notifications_item.view.*

class NotifsAdapter(
    var entities: ArrayList<NotificationEntity>,
    val mFragment: BasicFragment,
    val mItemTouchHelper: ItemTouchHelperExtension?=null
) :
    RecyclerView.Adapter<NotifsAdapter.NotificationsItemHolder>() {

    // Called with the bound entity when a row's content area is tapped. The default does nothing.
    var onItemClickListener: (NotificationEntity) -> Unit = {}

    // Keeps the same list object and replaces its contents. Old rows absent from the new data are
    // reported at their old positions, then new rows absent from the old data at their new
    // positions. Matching uses equals, so an entity present in both lists gets no notification
    // even if it moved.
    fun setData(entities: List<NotificationEntity>) {
        // The snapshot is needed because the live list is cleared next. Without it, both sides of
        // the diff would be the new data.
        val src = ArrayList(this.entities)
        this.entities.clear()
        this.entities.addAll(entities)
        // An empty result skips the diff and does a full refresh.
        if(this.entities.isEmpty()){
            notifyDataSetChanged()
            return
        }

        // notify removals by old position and insertions by new position
        src.minus(entities).let { removed ->
            removed.reversed().forEach {  entity ->
                val idx = src.indexOf(entity)
                // Removed entities keep their old order, and reversing it notifies the highest old
                // position first so the lower positions stay valid. For example, old [A,B,C] and
                // new [B,D] remove C at 2, then A at 0.
                if(idx != -1)
                    notifyItemRemoved(idx)
            }
        }

        // Continuing the example, D is the only new entity and is reported inserted at index 1 of
        // [B,D].
        entities.minus(src).let {  inserted ->
            inserted.forEach {  entity ->
                val idx = entities.indexOf(entity)
                if(idx != -1)
                    notifyItemInserted(idx)
            }
        }
    }

    // Inflated without attaching to the parent, since RecyclerView attaches it itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsItemHolder {
        return NotificationsItemHolder(parent.inflate(R.layout.notifications_item, false))
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    override fun onBindViewHolder(holder: NotificationsItemHolder, position: Int) {
        val itemEntity = entities[position]
        holder.bind(itemEntity)
    }

    // Implements Extension so swipe handling can ask how far the row may slide open.
    inner class NotificationsItemHolder(val view: View): RecyclerView.ViewHolder(view),
        Extension {

        fun bind(entity: NotificationEntity) {
            // Delete animations use fillAfter and keep their end state, so a recycled view would
            // otherwise appear slid out and faded.
            view.clearAnimation()
            view.notification_item_content.clearAnimation()
            // Alternates stripes: even positions get main_background and odd positions get
            // main_background_2nd.
            if(position %2== 0) {
                view.notification_item_content.setBackgroundResource(R.color.main_background)
            }else {
                view.notification_item_content.setBackgroundResource(R.color.main_background_2nd)
            }

            // gone is given true for the two map link types and for bulletins, so these rows get
            // no read-state icon.
            view.notification_item_read_state.gone(
                entity.linkType == SimpleRouter.P_MERIDIAN_MAP.path ||
                entity.linkType == SimpleRouter.P_MAP_SEARCH.path ||
                entity.isBulletin
            )
            // Rows from the "beaconing" source get beacon-specific read and unread icons. All
            // others get the generic ones.
            if(entity.source.isNotEmpty() && entity.source == "beaconing") {
                if(entity.isRead) {
                    view.notification_item_read_state.setImageResource(R.drawable.notifications_beacon_read)
                }else{
                    view.notification_item_read_state.setImageResource(R.drawable.notifications_beacon_unread)
                }
            }else {
                if(entity.isRead) {
                    view.notification_item_read_state.setImageResource(R.drawable.notifications_read)
                }else{
                    view.notification_item_read_state.setImageResource(R.drawable.notifications_unread)
                }
            }

            view.notifications_item_bulletin_state_icon.gone(!entity.isBulletin)
            if(entity.isRead) {
                view.notifications_item_bulletin_state_icon.setImageResource(R.drawable.notifications_bulletin_read)
            }else {
                view.notifications_item_bulletin_state_icon.setImageResource(R.drawable.notifications_bulletin_unread)
            }
            // Reads the visibility set above, so it must run after that step. The "go" indicator
            // is hidden when the read-state icon is visible or the row is a bulletin, which leaves
            // it for non-bulletin rows of the two map link types.
            view.notifications_item_go_state.gone(view.notification_item_read_state.visibility == View.VISIBLE || entity.isBulletin)
            if(entity.isRead) {
                view.notifications_item_go_state_icon.setImageResource(R.drawable.notifications_go_read)
                view.notifications_item_go_state_go.setTextColor(view.color(R.color.notifications_read))
            }else {
                view.notifications_item_go_state_icon.setImageResource(R.drawable.notifications_go_unread)
                view.notifications_item_go_state_go.setTextColor(view.color(R.color.notifications_unread))
            }
            if(entity.name.isEmpty()) {
                view.notification_item_name.gone()
            }else {
                view.notification_item_name.visible()
                view.notification_item_name.text = entity.name
            }
            if(entity.sentDateTime.isEmpty()) {
                view.notification_item_time.gone()
            }else {
                view.notification_item_time.visible()
                // Formats the sent time, then uppercases the day-period marker, turning "4:05 pm"
                // into "4:05 PM".
                view.notification_item_time.text = AppTime.format(entity.sentDateTime, outputFormat = "MMMM d, yyyy h:mm a").replace("am", "AM").replace("pm", "PM")
            }
            if(entity.message.isEmpty()) {
                view.notification_item_message.gone()
            }else {
                view.notification_item_message.visible()
                view.notification_item_message.text = entity.message
            }
            // Only the content area is clickable, which leaves the delete control underneath free
            // for its own handler.
            view.notification_item_content.onClick { onItemClickListener(entity) }

            // The content slides left by its full current width over 320 ms while the whole row
            // fades out. A 400 px wide content area moves from 0 to -400.
            view.notification_item_delete.onClick {
                val from =  - 1f * view.notification_item_content.width
                var translateAnimation = TranslateAnimation(0f, from, 0f, 0f)
                translateAnimation.interpolator = DecelerateInterpolator()
                translateAnimation.fillAfter = true
                translateAnimation.duration = 320
                view.notification_item_content.startAnimation(translateAnimation)

                val alphaAni = AlphaAnimation(1f, 0f)
                alphaAni.interpolator = AccelerateInterpolator()
                alphaAni.fillAfter = true
                alphaAni.duration = 320
                view.startAnimation(alphaAni)
                // The index is looked up again when the fade ends because the list may have
                // changed during the animation. If the entity is already gone, nothing is removed
                // or deleted. The row leaves the list before the deletion result arrives, and
                // errors are only printed.
                alphaAni.addListener(onEnd = {
                    val idx = entities.indexOf(entity)
                    if(idx != -1) {
                        entities.removeAt(idx)
                        notifyItemRemoved(idx)
                        NotificationsSource.deleteNotification(entity.id).subscribe({}, { it.printStackTrace() })
                    }
                })
            }
        }

        /**
         * measuredWidth is 0 until the delete control has been measured.
         */
        override fun getActionWidth(): Float {
            return view.notification_item_delete.measuredWidth.toFloat()
        }

    }
}
