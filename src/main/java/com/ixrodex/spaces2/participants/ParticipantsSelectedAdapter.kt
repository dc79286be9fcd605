/*
 * Shows the attendees picked as participants in a RecyclerView. Each row has a name, a delete
 * button and an available or unavailable label. setData swaps in a new list and sends per-item
 * remove and insert notifications instead of a full refresh. addFreeBusy merges status entries
 * keyed by attendee id and refreshes only the rows whose id matches. Binding reads both the entity
 * list and the status map, so either can change first, and the host sets onDeleteClick to react to
 * delete taps.
 */
package com.ixrodex.spaces2.participants

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.spaces2.entities.ParticipantsStatusEntity
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string

class ParticipantsSelectedAdapter : RecyclerView.Adapter<ParticipantsSelectedAdapter.SelectedViewHolder>() {
    /**
     * Backing list; setData clears and refills this same instance rather than assigning a new one.
     */
    var entities: ArrayList<AttendeeEntity> = arrayListOf()

    fun setData(entities: ArrayList<AttendeeEntity>) {
        // Set面板刷新逻辑
        val old = arrayListOf<AttendeeEntity>()
        // The snapshot is taken before clearing, because the diff below needs the old positions.
        old.addAll(this.entities)
        this.entities.clear()
        this.entities.addAll(entities)

        // 刷新删除的部分
        val removedList = ArrayList(old).apply { removeAll(entities) }
        // Removals are notified from the highest old index down, so each lower index is still
        // correct when its turn comes. For example, going from old [A,B,C] to new [B,D] removes
        // index 2, then 0, and the loop below then inserts D at 1. Matching uses equals and
        // indexOf, so with duplicates only the first position is notified.
        removedList.sortedByDescending { old.indexOf(it) }.forEach {
            val index = old.indexOf(it)
            if (index != -1) {
                notifyItemRemoved(index)
            }
        }


        // 刷新新增的部分
        val addList = ArrayList(entities).apply { removeAll(old) }
        addList.forEach {
            // Insert positions are indexes in the new list, sent after all removals.
            val index = entities.indexOf(it)
            if (index != -1) {
                notifyItemInserted(index)
            }
        }
    }

    /**
     * Status per attendee id; entries are only added or overwritten here, never cleared.
     */
    var mFreeBusy = hashMapOf<String, ParticipantsStatusEntity>()

    fun addFreeBusy(freeBusy: HashMap<String, ParticipantsStatusEntity>) {
        mFreeBusy.putAll(freeBusy)
        for ((key, value) in freeBusy) {
            // Keys with no matching attendee in the list are stored but trigger no refresh.
            val index = entities.indexOfFirst {
                it.id == key
            }

            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return entities.size
    }

    /**
     * The default ignores taps until the host assigns a handler.
     */
    var onDeleteClick: (position: Int, attendee: AttendeeEntity) -> Unit = { position, attendee -> }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedViewHolder {
        val view = parent.inflate(R.layout.spaces_participants_selected_item, false)
        return SelectedViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectedViewHolder, position: Int) {
        val entity = entities[position]
        holder.onBind(position, entity)
    }


    inner class SelectedViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(position: Int, entity: AttendeeEntity) {
            view.findViewById<TextView>(R.id.spaces_participants_selected_item_name).apply {
                text = entity.name
            }

            view.findViewById<ImageView>(R.id.spaces_participants_selected_item_delete).onClick {
                // The position passed is the one captured at bind time, not re-read at click time.
                onDeleteClick(position, entity)
            }

            val status = mFreeBusy[entity.id]

            // status
            view.findViewById<TextView>(R.id.spaces_participants_selected_status).gone(status?.busy == null)
            // Only an explicit true shows Unavailable; false, and the hidden null case, fall to
            // the Available branch.
            if (status?.busy == true) {
                view.findViewById<TextView>(R.id.spaces_participants_selected_status).text =
                    view.string(R.string.Unavailable)
                view.findViewById<TextView>(R.id.spaces_participants_selected_status).setTextColor(
                    view.color(R.color.spaces_find_desks_popup_header_unavailable)
                )
            } else {
                view.findViewById<TextView>(R.id.spaces_participants_selected_status).text =
                    view.string(R.string.Available)
                view.findViewById<TextView>(R.id.spaces_participants_selected_status).setTextColor(
                    view.color(R.color.spaces_find_participants_available)
                )
            }
        }
    }
}
