/*
 * Shows a list of TravelItem rows taken from its arguments, which one of three factories fills,
 * and only the activity factory turns on the time field. The adapter reads items through a getter
 * on every count and bind. A row opens its link in BrowserActivity when the item has a non-empty
 * link.
 */
package com.cyrozo.ixrodex.temp.travel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.ui.travel.TravelItem
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.ext.loadOrGone

/**
 * One tab of a travel day: its maps, places (dining, hotels) or activities; a row with a link
 * opens it in the browser.
 */
class TravelList : Fragment() {

    /**
     * The items are read from the arguments on every access, and missing arguments give an empty
     * list.
     */
    private val items: List<TravelItem> get() = arguments?.getParcelableArrayList<TravelItem>("items") ?: listOf()
    private val showTime: Boolean get() = arguments?.getBoolean("showTime") ?: false

    companion object {
        /**
         * The items are copied into an ArrayList because a Bundle's putParcelableArrayList takes
         * only an ArrayList.
         */
        private fun of(items: List<TravelItem>, showTime: Boolean) = TravelList().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("items", ArrayList(items))
                putBoolean("showTime", showTime)
            }
        }

        /**
         * byMaps and byEntity build identical fragments; only the list the caller passes differs.
         */
        fun byMaps(maps: List<TravelItem>) = of(maps, false)
        fun byEntity(places: List<TravelItem>) = of(places, false)
        /**
         * Activities are the only rows that show item.time.
         */
        fun byActivity(activities: List<TravelItem>) = of(activities, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.travel_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.travel_list).apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter holds no data of its own and reads items from the fragment each time.
            adapter = Adapter()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.travel_list_item, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])
    }

    private inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: TravelItem) {
            itemView.findViewById<ImageView>(R.id.travel_item_image).loadOrGone(item.image)
            itemView.findViewById<TextView>(R.id.travel_item_name).text = item.name
            // When showTime is false, null is passed instead of item.time, so map and place rows
            // never pass a time.
            itemView.findViewById<TextView>(R.id.travel_item_time).setTextOrGone(if (showTime) item.time else null)
            itemView.findViewById<TextView>(R.id.travel_item_address).setTextOrGone(item.address)
            itemView.findViewById<TextView>(R.id.travel_item_description).setTextOrGone(item.description)
            itemView.setOnClickListener {
                // A null or empty link leaves the click doing nothing; any other link is opened in
                // BrowserActivity.
                item.link?.takeIf { it.isNotEmpty() }?.let { BrowserActivity.start(itemView.context, it) }
            }
        }
    }
}
