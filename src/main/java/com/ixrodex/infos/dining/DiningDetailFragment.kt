/*
 * Takes the restaurant that instance() parcels into the arguments and fills the name, description,
 * time and direction texts from it. A private adapter lists the restaurant's menu. Tapping the
 * direction text routes directionAction. Nothing is loaded from the network; all content comes
 * from the passed entity.
 */
package com.ixrodex.infos.dining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.databinding.InfoDiningDetailFragmentBinding
import com.ixrodex.databinding.InfoDiningDetailMenuItemBinding
import com.ixrodex.infos.source.entities.dining.MenuEntity
import com.ixrodex.infos.source.entities.dining.RestaurantsEntity
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.base.BasicFragment

/** A restaurant of the dining page: its description, opening days and hours, directions and menu. */
class DiningDetailFragment : BasicFragment() {

    companion object {
        private const val RESTAURANT = "RESTAURANT"

        /**
         * The restaurant travels as a Parcelable, so RestaurantsEntity has to stay Parcelable for
         * this page to open.
         */
        fun instance(restaurant: RestaurantsEntity) = DiningDetailFragment().apply {
            arguments = Bundle().apply { putParcelable(RESTAURANT, restaurant) }
        }
    }

    /**
     * The binding is not kept; onViewCreated finds views by id.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        InfoDiningDetailFragmentBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a restaurant the view stays as inflated, with no texts and no menu.
        val restaurant = arguments?.getParcelable<RestaurantsEntity>(RESTAURANT) ?: return
        view.findViewById<TextView>(R.id.info_dining_detail_name).setTextOrGone(restaurant.restaurantName)
        view.findViewById<TextView>(R.id.info_dining_detail_desc).setTextOrGone(restaurant.restaurantDetailDesc)
        // Joins the non-empty open date and time with a space. "Mon-Fri" and "8:00" give "Mon-Fri
        // 8:00", and two empty values give an empty string.
        view.findViewById<TextView>(R.id.info_dining_detail_time)
            .setTextOrGone(listOf(restaurant.restaurantOpenDate, restaurant.restaurantOpenTime).filter { it.isNotEmpty() }.joinToString(" "))
        view.findViewById<TextView>(R.id.info_dining_detail_direction).apply {
            setTextOrGone(restaurant.directionName)
            setOnClickListener { SimpleRouter.analysisUrl(basicActivity, restaurant.directionAction) }
        }
        view.findViewById<RecyclerView>(R.id.info_dining_detail_menu).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MenuAdapter(restaurant.menu)
        }
    }

    /**
     * Shows a fixed menu list. It has no setter, so the menu is set once per view.
     */
    private class MenuAdapter(val menu: List<MenuEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The holders are anonymous and keep no references, so each bind looks its views up by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(InfoDiningDetailMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun getItemCount(): Int = menu.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val food = menu[position]
            holder.itemView.findViewById<TextView>(R.id.info_dining_menu_name).setTextOrGone(food.name)
            holder.itemView.findViewById<TextView>(R.id.info_dining_menu_desc).setTextOrGone(food.desc)
            holder.itemView.findViewById<TextView>(R.id.info_dining_menu_price).setTextOrGone(food.price)
        }
    }
}
