/*
 * Shows a list of HomeIcons as slide menu rows. setData replaces the adapter's own copy of the
 * list and redraws it, each holder binds one entity through data binding, and taps go to
 * onItemClickListener along with the tapped view. Icons whose id is not an http URL are tinted
 * with a configured color.
 */
package com.ixrodex.slidemenu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.databinding.SlideMenuItemBinding
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.utils.ext.changeColor

class SlideMenuAdapter : RecyclerView.Adapter<SlideMenuAdapter.SlideItemHolder>() {
    private val mEntities: ArrayList<HomeIcons> = arrayListOf()
    /**
     * Defaults to a no-op so holders can call it without a check. It is read at click time, so
     * assigning a new listener also affects rows already bound.
     */
    var onItemClickListener: (View, HomeIcons) -> Unit = { _, _ -> }

    fun setData(entities: ArrayList<HomeIcons>) {
        mEntities.clear()
        mEntities.addAll(entities)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideItemHolder =
        SlideItemHolder(
            SlideMenuItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = mEntities.size

    override fun onBindViewHolder(holder: SlideItemHolder, position: Int) {
        holder.onBind(mEntities[position])
    }

    inner class SlideItemHolder(val mBind: SlideMenuItemBinding) :
        RecyclerView.ViewHolder(mBind.root) {
        fun onBind(entity: HomeIcons) {
            mBind.entity = entity
            itemView.setOnClickListener {
                onItemClickListener(it, entity)
            }

            val color = AppConfig.slideMenuMeetingIcon

            // Local (non-URL) icons are tinted with the configured color once the drawable is set
            if (!entity.icon_id.startsWith("http")) {
                if (color.isNotEmpty()) {
                    // The 20 ms delay lets the current binding pass finish first. If the drawable
                    // is still null then, the icon is left untinted.
                    mBind.slideMenuIcon.postDelayed({
                        mBind.slideMenuIcon.drawable?.run {
                            changeColor(color)
                        }
                    }, 20)
                }
            }
        }
    }

}
