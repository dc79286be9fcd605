/*
 * Shows info rows in a RecyclerView. setData copies entries into the adapter's own list and
 * redraws every row. Each holder records its layout's default text colors and background when it
 * is created, resets to them on every bind, then applies the entry's optional font and background
 * colors. Row clicks go to onItemClickListener, which callers replace after creating the adapter.
 */
package com.ixrodex.templates.infos

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.templates.infos.entities.InfosItemEntity
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.ext.load

class TemplatesInfosAdapter : RecyclerView.Adapter<TemplatesInfosAdapter.TemplatesInfosItemHolder>() {

    private var mData = arrayListOf<InfosItemEntity>()

    /**
     * A null argument clears the list. Because the input is copied, later changes to the caller's
     * list don't reach the adapter until setData is called again.
     */
    fun setData(data: List<InfosItemEntity>?) {
        mData.clear()
        mData.addAll(data ?: arrayListOf())
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplatesInfosItemHolder {
        return TemplatesInfosItemHolder(parent.inflate(R.layout.templates_infos_item, false))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: TemplatesInfosItemHolder, position: Int) {
        holder.onBind(mData[position])
    }

    /**
     * Defaults to a no-op. Rows read this property when they are clicked, not when they are bound,
     * so a listener assigned after setData still reaches rows already on screen.
     */
    var onItemClickListener: ((entity: InfosItemEntity) -> Unit) = {

    }

    inner class TemplatesInfosItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Captured once per holder from the freshly inflated layout, before any entry color is
         * applied, so these hold the layout's own colors.
         */
        private val defaultTitleColors = view.findViewById<TextView>(R.id.templates_infos_item_title)?.textColors
        private val defaultDescColors = view.findViewById<TextView>(R.id.templates_infos_item_desc)?.textColors
        private val defaultBackground = view.background?.constantState

        fun onBind(entity: InfosItemEntity) {
            view.findViewById<ImageView>(R.id.templates_infos_item_icon)?.load(entity.icon)

            view.findViewById<TextView>(R.id.templates_infos_item_title)?.setTextOrGone(entity.title)
            view.findViewById<TextView>(R.id.templates_infos_item_desc)?.setTextOrGone(entity.desc)
            defaultTitleColors?.let { view.findViewById<TextView>(R.id.templates_infos_item_title)?.setTextColor(it) }
            defaultDescColors?.let { view.findViewById<TextView>(R.id.templates_infos_item_desc)?.setTextColor(it) }
            // Resetting first keeps a recycled holder from showing the previous row's colors when
            // the new entry has none, for example a row with a null color bound after one that had
            // a color.
            view.background = defaultBackground?.newDrawable(view.resources)
            // A malformed color string makes Color.parseColor throw. The catch logs it and leaves
            // the row's default colors so the bind doesn't fail.
            entity.fontColor.let {
                if (!it.isNullOrEmpty()) {
                    try {
                        view.findViewById<TextView>(R.id.templates_infos_item_title)?.setTextColor(Color.parseColor(it))
                        view.findViewById<TextView>(R.id.templates_infos_item_desc)?.setTextColor(Color.parseColor(it))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            // The background uses the same fallback: an empty or malformed value keeps the default
            // restored above.
            entity.color.let {
                if (!it.isNullOrEmpty()) {
                    try {
                        view.setBackgroundColor(Color.parseColor(it))
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            view.onClick { onItemClickListener.invoke(entity) }
        }
    }
}
