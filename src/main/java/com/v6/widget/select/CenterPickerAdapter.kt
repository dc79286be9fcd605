/*
 * Builds a padded TextView row for each PickerEntity and highlights the row whose id equals
 * selectedId. A tap stores that row's id in selectedId and redraws the list.
 */
package com.v6.widget.select

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of a centre picker: one per entity by name; a tap marks that entity picked
 * ([selectedId]).
 */
class CenterPickerAdapter(private val items: List<PickerEntity>, var selectedId: String? = null) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, parent.resources.displayMetrics).toInt()
        val row = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).apply {
            text = item.name
            // Ids compare with Kotlin ==, so equal strings match by content, and an entity with a
            // null id is highlighted while selectedId is null.
            setBackgroundColor(if (item.id == selectedId) Color.parseColor("#E8F0FE") else Color.TRANSPARENT)
            setOnClickListener {
                selectedId = item.id
                // Rebinds every row so the old highlight clears and the new one shows. The
                // listener is set again on each bind, so it captures that row's current item.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
