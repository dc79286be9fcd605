/*
 * Builds a flat list for the org-structure screen. setData turns each map entry into a Header
 * object followed by that section's OrgStructureEntity people, in map order. getItemViewType tells
 * headers from people by their type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Header implements StickyHeader, which the list uses to pin the title.
 */
package com.ixrodex.attendees.ui.organizational_structure

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.OrgStructureEntity
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

/**
 * The org-structure list: each section title (a pinned header) followed by its people.
 */
class OrgStructureAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixes Header and OrgStructureEntity objects; position in this list is the adapter position.
     */
    val mEntities = ArrayList<Any>()

    fun setData(data: LinkedHashMap<String, ArrayList<OrgStructureEntity>>) {
        mEntities.clear()
        // LinkedHashMap keeps its entry order, so sections appear in the order they were put in.
        // For example, {"Reports to": [A], "Direct reports": [B, C]} gives [Header, A, Header, B,
        // C], five rows. A section with no people still gets its header.
        data.forEach { (title, people) ->
            mEntities.add(Header(title))
            mEntities.addAll(people)
        }
        notifyDataSetChanged()
    }

    /** A section title, pinned while its section scrolls. */
    class Header(val title: String) : StickyHeader

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.org_structure_header_title)
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AvatarView = view.findViewById(R.id.org_structure_item_avatar)
        val name: TextView = view.findViewById(R.id.org_structure_item_name)
        val title: TextView = view.findViewById(R.id.org_structure_item_title)
    }

    /**
     * The view type comes only from the row's object, so mEntities decides the layout of each row.
     */
    override fun getItemViewType(position: Int): Int = if (mEntities[position] is Header) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == HEADER) {
            HeaderHolder(inflater.inflate(R.layout.org_structure_header, parent, false))
        } else {
            ItemHolder(inflater.inflate(R.layout.org_structure_item, parent, false))
        }
    }

    override fun getItemCount(): Int = mEntities.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mEntities[position]
        // Dispatch follows the holder type, and a person row is filled only when its object really
        // is an OrgStructureEntity.
        if (holder is HeaderHolder) {
            holder.title.text = (item as Header).title
        } else if (holder is ItemHolder && item is OrgStructureEntity) {
            holder.avatar.bindAvatar(item.firstName, item.lastName, item.image)
            // Joined and trimmed, so a missing last name leaves no trailing space.
            holder.name.text = "${item.firstName} ${item.lastName}".trim()
            holder.title.text = item.title
        }
    }

    companion object {
        private const val HEADER = 0
        private const val ITEM = 1
    }
}
