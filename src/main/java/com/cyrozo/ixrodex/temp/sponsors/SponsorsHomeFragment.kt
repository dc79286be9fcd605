/*
 * Fetches the sponsor groups through SponsorsApi, lists each one with its sponsor count, and opens
 * SponsorsDetailFragment when a group is tapped. It shares the sponsors_list_fragment layout with
 * the detail page, but here the list is used as a plain RecyclerView with its own adapter.
 */
package com.cyrozo.ixrodex.temp.sponsors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.ui.main.fixTitle
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * The sponsor groups (innovation zone); a group opens its sponsors.
 */
class SponsorsHomeFragment : BasicFragment() {

    companion object {
        fun newInstance() = SponsorsHomeFragment().apply { arguments = Bundle() }
    }

    override fun onSupportVisible() = fixTitle(this, "p_innovation_zone", getString(R.string.innovation_zone))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.sponsors_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.sponsors_list)
        list.layoutManager = LinearLayoutManager(context)
        // The adapter is attached only once the fetch succeeds; on error the trace is printed and
        // the list has no adapter.
        SponsorsApi().sponsors()
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ groups -> list.adapter = GroupsAdapter(groups) }, { it.printStackTrace() })
    }

    private inner class GroupsAdapter(val groups: List<SponsorsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Rows hold no state beyond their view, so an anonymous holder is enough and the views are
         * looked up on each bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.sponsors_group_item, parent, false)) {}

        override fun getItemCount() = groups.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val group = groups[position]
            // The label comes from a format string given the group name and its item count; a
            // group with five sponsors passes its name and 5.
            holder.itemView.findViewById<TextView>(R.id.sponsors_group_name).text =
                holder.itemView.context.getString(R.string.sponsors_group_count, group.name, group.items.size)
            // The group name is passed as both the filter and the title, so the detail page
            // fetches all sponsors again and keeps the groups with exactly this name.
            holder.itemView.setOnClickListener { start(SponsorsDetailFragment.newInstance(group.name, group.name)) }
        }
    }
}
