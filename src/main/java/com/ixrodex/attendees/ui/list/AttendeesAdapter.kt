/*
 * Adapter for the attendee directory rows. Each row shows avatar, name, title and company. When a
 * selector list is given, each row also has a check box. mSelected holds the ticked attendees and
 * is compared by id when rows are bound. Every change to a check box rewrites mSelected and sends
 * a copy to onSelectedChanged. Click and selection callbacks start as no-ops until set.
 */
package com.ixrodex.attendees.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar

/**
 * Rows of the attendee directory. With a selector list, each row has a check box and the ticked
 * attendees are kept in mSelected (starting from the selector's entries, matched by id).
 */
class AttendeesAdapter(
    private var list: ArrayList<AttendeeEntity>,
    private val selector: ArrayList<AttendeeEntity>?
) : RecyclerView.Adapter<AttendeesAdapter.Holder>() {

    /**
     * A copy of the selector, so ticking never changes the caller's list. It is empty when there
     * is no selector.
     */
    val mSelected: ArrayList<AttendeeEntity> = ArrayList(selector ?: arrayListOf())

    private var onItemClick: (AttendeeEntity) -> Unit = {}

    fun setOnItemClickListener(listener: (AttendeeEntity) -> Unit) {
        onItemClick = listener
    }

    private var onSelectedChanged: (ArrayList<AttendeeEntity>) -> Unit = {}

    /** listener gets a copy of the ticked attendees after each change of a check box. */
    fun setOnSelectedChanged(listener: (ArrayList<AttendeeEntity>) -> Unit) {
        onSelectedChanged = listener
    }

    /** Ticks exactly the given attendees (matched by id). */
    fun setSelected(selected: ArrayList<AttendeeEntity>) {
        mSelected.clear()
        mSelected.addAll(selected)
        notifyDataSetChanged()
    }

    fun setData(data: ArrayList<AttendeeEntity>) {
        list = data
        // Only the rows are replaced. mSelected keeps its entries, even for attendees no longer
        // shown.
        notifyDataSetChanged()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AvatarView = view.findViewById(R.id.attendees_item_avatar)
        val name: TextView = view.findViewById(R.id.attendees_item_name)
        val title: TextView = view.findViewById(R.id.attendees_item_title)
        val company: TextView = view.findViewById(R.id.attendees_item_company)
        val check: CheckBox = view.findViewById(R.id.attendees_item_check)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.attendees_item, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.avatar.bindAvatar(item.firstName, item.lastName, item.image)
        holder.name.text = if (item.name.isNotEmpty()) item.name else "${item.firstName} ${item.lastName}".trim()
        holder.title.text = item.title
        holder.company.text = item.company
        // Check boxes appear only when a selector list was given.
        holder.check.visibility = if (selector == null) View.GONE else View.VISIBLE
        // Rows are recycled, so the old listener, tied to the previous item, is removed before
        // isChecked is set. Otherwise setting the state would edit mSelected for the wrong
        // attendee.
        holder.check.setOnCheckedChangeListener(null)
        // Compared by id, so a different object for the same attendee still shows as ticked.
        holder.check.isChecked = mSelected.any { it.id == item.id }
        holder.check.setOnCheckedChangeListener { _, checked ->
            mSelected.removeAll { it.id == item.id }
            if (checked) mSelected.add(item)
            onSelectedChanged(ArrayList(mSelected))
        }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }
}
