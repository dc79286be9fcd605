/*
 * Backs a checkable list of filter options under a title, with an extra first row labelled "All
 * <title>". Each bound row records its CheckBox in bindableData so a click can update other rows.
 * Clicking the "All" row pushes its new state to every recorded checkbox. Clicking any other row
 * toggles it and then checks the "All" row only when every remaining option is selected.
 */
package com.ixrodex.news.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.ixrodex.R
import com.melvetix.common.ext.onClick

class SearchFilterAdapter(
    val title: String,
    list: ArrayList<FilterVo>
) : androidx.recyclerview.widget.RecyclerView.Adapter<com.ixrodex.mec.AndroidxViewHolder>() {

    /**
     * Pairs an option with the CheckBox last bound for it, which stays null until its row is
     * bound.
     */
    data class DateView(
        val data: FilterVo,
        var checkBox: CheckBox?,
    )

    val bindableData: ArrayList<DateView> = ArrayList()

    init {
        /**
         * The id "-1" is what the click handler uses to recognise this row, which always sits at
         * position 0.
         */
        bindableData += DateView(FilterVo("-1", "All $title"), null)
        bindableData += list.map {
            DateView(it, null)
        }
    }

    override fun getItemCount(): Int {
        return bindableData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.ixrodex.mec.AndroidxViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_search_filters_item_x, parent, false)
        return com.ixrodex.mec.AndroidxViewHolder(view)
    }

    override fun onBindViewHolder(holder: com.ixrodex.mec.AndroidxViewHolder, position: Int) {
        val data = bindableData[position].data
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = data.name
        holder.itemView.findViewById<CheckBox>(R.id.tv_checkbox).let {
            it.bindCheckBox(data::selected)
        }
        // Only rows bound so far have a recorded checkbox, and the safe calls below skip the
        // others.
        bindableData[position].checkBox =
            holder.itemView.findViewById(R.id.tv_checkbox)
        holder.itemView.onClick {
            // The model flag is flipped first and then mirrored onto this row's checkbox.
            data.selected = !data.selected
            holder.itemView.findViewById<CheckBox>(R.id.tv_checkbox).isChecked =
                data.selected
            if (data.id == "-1") {
                //全选：同步所有复选框
                bindableData.forEach {
                    it.checkBox?.isChecked = data.selected
                }
            } else {
                //其余项全部选中时勾选全选按钮，否则取消
                bindableData[0].checkBox?.isChecked =
                    bindableData.takeLast(bindableData.size - 1)
                        .all { it.data.selected }
            }


        }


    }
}
