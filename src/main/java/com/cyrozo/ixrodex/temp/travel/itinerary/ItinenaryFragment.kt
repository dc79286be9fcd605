/*
 * Shows a list of itinerary steps handed in through the fragment's arguments. newInstance stores
 * the list in the arguments Bundle, and onViewCreated reads it back and binds it to a RecyclerView
 * with an inline adapter, one row per step. Each row reuses the travel item layout and hides its
 * image and address.
 */
package com.cyrozo.ixrodex.temp.travel.itinerary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ixrodex.R
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.base.BasicFragment

/**
 * The attendee's itinerary, step by step.
 */
class ItinenaryFragment : BasicFragment() {

    companion object {
        /**
         * Bundle key under which newInstance stores the steps and onViewCreated reads them back.
         */
        private const val ITINERARY = "ITINERARY"

        fun newInstance(list: List<Itinerary>) = ItinenaryFragment().apply {
            // putParcelableArrayList takes an ArrayList, so the list is copied into one first.
            arguments = Bundle().apply { putParcelableArrayList(ITINERARY, ArrayList(list)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.travel_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or without the key, the list is empty and the RecyclerView shows no
        // rows.
        val items = arguments?.getParcelableArrayList<Itinerary>(ITINERARY) ?: arrayListOf()
        view.findViewById<RecyclerView>(R.id.travel_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // The holder keeps no view references, so each bind looks its views up again with
                // findViewById.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.travel_list_item, parent, false)) {}

                override fun getItemCount() = items.size

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val item = items[position]
                    holder.itemView.findViewById<View>(R.id.travel_item_image).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.travel_item_name).text = item.title
                    holder.itemView.findViewById<TextView>(R.id.travel_item_time)
                        .setTextOrGone(listOfNotNull(item.date, item.time).joinToString(" "))
                    holder.itemView.findViewById<TextView>(R.id.travel_item_address).visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.travel_item_description).setTextOrGone(item.description)
                }
            }
        }
    }
}
