/*
 * Loads the dining page once in onViewCreated and shows a loader while the request runs. On
 * success it binds the shared header and sets a new restaurants adapter. The request is tied to
 * the fragment's lifecycle through AutoDispose. Tapping a restaurant makes the hosting activity
 * start DiningDetailFragment for that restaurant.
 */
package com.ixrodex.infos.dining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.databinding.InfoDiningFragmentBinding
import com.ixrodex.databinding.InfoDiningRestaurantsItemBinding
import com.ixrodex.infos.source.entities.dining.RestaurantsEntity
import com.ixrodex.infos.source.remote.InfoApi
import com.ixrodex.templates.TemplatesHeaderAdapter
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.base.BasicFragment
import com.melvetix.ext.load
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * The campus's dining page (menu action p_dining): header and restaurants from InfoApi.dinings;
 * a restaurant opens its detail with the menu.
 */
class DiningFragment : BasicFragment() {

    /**
     * Keeps the inflated binding, but the views below are still found by id.
     */
    private lateinit var mBinding: InfoDiningFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = InfoDiningFragmentBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set before the request, so the list is ready when the adapter
        // arrives.
        val list = view.findViewById<RecyclerView>(R.id.info_dining_list)
        list.layoutManager = LinearLayoutManager(context)
        // There is no refresh: the page loads once per view. An error is only printed, which
        // leaves the header unbound and the list without an adapter.
        InfoApi().dinings()
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                // The header is bound only after the response, from the page's own bg, icon, title
                // and desc.
                TemplatesHeaderAdapter(view.findViewById(R.id.templates_infos_header)).bind(it.bg, it.icon, it.title, it.desc)
                list.adapter = RestaurantsAdapter(it.restaurants)
            }, { it.printStackTrace() })
    }

    /**
     * Declared inner so the click handler can reach the fragment's basicActivity.
     */
    private inner class RestaurantsAdapter(val restaurants: List<RestaurantsEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(InfoDiningRestaurantsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun getItemCount(): Int = restaurants.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val restaurant = restaurants[position]
            val view = holder.itemView
            view.findViewById<ImageView>(R.id.info_dining_restaurant_logo).load(restaurant.restaurantLogo)
            view.findViewById<TextView>(R.id.info_dining_restaurant_name).setTextOrGone(restaurant.restaurantName)
            view.findViewById<TextView>(R.id.info_dining_restaurant_desc).setTextOrGone(restaurant.restaurantDesc)
            view.findViewById<TextView>(R.id.info_dining_restaurant_time).setTextOrGone(restaurant.restaurantOpenTime)
            // Passes the whole restaurant entity, which the detail page reads back from its
            // arguments.
            view.setOnClickListener { basicActivity.start(DiningDetailFragment.instance(restaurant)) }
        }
    }
}
