/*
 * Keeps its own copy of the entries, which setData replaces whole, and binds each entry's icon,
 * title and description into the inflated item layout. Each bind also attaches a new click
 * listener built from the holder and that entry.
 */
package com.ixrodex.infos.campus.perks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.infos.source.entities.info.ItemDetailListEntity
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.ext.inflate
import com.melvetix.ext.load

/**
 * The entries of a perks detail page; a tap opens the entry's page (PerksItemClickListener).
 */
class PerksDetailAdapter : RecyclerView.Adapter<PerksDetailAdapter.ItemHolder>() {

    private val mData = arrayListOf<ItemDetailListEntity>()

    /**
     * A null list empties the adapter. The whole list is redrawn because no diff is computed.
     */
    fun setData(data: List<ItemDetailListEntity>?) {
        mData.clear()
        mData.addAll(data ?: listOf())
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(parent.inflate(R.layout.info_perks_detail_item, false))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        holder.onBind(mData[position])
    }

    /**
     * Views are looked up by id on every bind; the holder caches none of them.
     */
    inner class ItemHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        fun onBind(entity: ItemDetailListEntity) {
            mView.findViewById<ImageView>(R.id.perks_detail_item_icon).load(entity.icon)
            mView.findViewById<TextView>(R.id.perks_detail_item_title).setTextOrGone(entity.title)
            mView.findViewById<TextView>(R.id.perks_detail_item_desc).setTextOrGone(entity.desc)
            // Replaces the listener of a recycled view so a tap always matches the entry shown
            // now.
            mView.setOnClickListener(PerksItemClickListener(this, entity))
        }
    }
}
