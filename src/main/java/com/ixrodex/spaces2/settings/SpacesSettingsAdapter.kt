/*
 * Lists settings entries as coloured rows with an icon, a title and a description, and forwards
 * row taps to onItemClickListener. setData replaces the whole list and triggers a full rebind.
 */
package com.ixrodex.spaces2.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.melvetix.common.bindImage
import com.melvetix.common.ext.inflate

class SpacesSettingsAdapter : RecyclerView.Adapter<SpacesSettingsAdapter.SettingsItemViewHolder>() {
    private var mData = listOf<SpacesSettingsSource.SettingsItemEntity>()

    /**
     * Each row reads this property when tapped, so it may be assigned after setData. The default
     * ignores taps.
     */
    var onItemClickListener: (SpacesSettingsSource.SettingsItemEntity) -> Unit = {}

    fun setData(data: List<SpacesSettingsSource.SettingsItemEntity>) {
        mData = data
        // Every row is rebound, since the new list is not diffed against the old one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        val view = parent.inflate(R.layout.spaces_settings_item, false)
        return SettingsItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: SettingsItemViewHolder, position: Int) {
        holder.onBind(mData[position])
    }

    inner class SettingsItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun onBind(entity: SpacesSettingsSource.SettingsItemEntity) {
            // The row background comes from the entity's own colour value, so each item can
            // differ.
            view.setBackgroundColor(entity.color)
            // Title and description are joined with no separator, e.g. "Help" and "FAQ" give
            // "HelpFAQ".
            view.contentDescription = "${entity.title}${entity.desc}"
            bindImage(view.findViewById<ImageView>(R.id.spaces_settings_item_image), entity.icon)
            view.findViewById<TextView>(R.id.spaces_settings_item_title).apply {
                text = entity.title
            }
            view.findViewById<TextView>(R.id.spaces_settings_item_desc).apply {
                text = entity.desc
            }
            view.setOnClickListener {
                onItemClickListener(entity)
            }
        }
    }
}
