/*
 * Shows a dialog that lists the floors of each building under sticky building headers and reports
 * the tapped floor to a caller-supplied callback. Callers set the callback with onItemClick, then
 * call show. show flattens the groups through FloorsAdapter, attaches it to the layout's
 * RecyclerView and wires the adapter's click to the callback plus closing the dialog. The sticky
 * layout manager reads the same flattened list the adapter draws from, so HeaderData rows can act
 * as headers.
 */
package com.ixrodex.spaces2.maps

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.height
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.toArrayList
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.width
import com.melvetix.widget.recycleView.DividerItemDecoration
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler

class AvailableMapsSelector(private val context: Context) {

    /**
     * Defaults to a no-op, so show works even if onItemClick was never called.
     */
    private var onItemClick: (mapEntity: MapEntity) -> Unit = {}

    /**
     * Returns this so it can be chained before show.
     */
    fun onItemClick(method: (mapEntity: MapEntity) -> Unit): AvailableMapsSelector {
        onItemClick = method
        return this
    }

    fun show(selected: String?, groups: List<MapsGroupEntity>) {
        // The dialog is shown at once and only gets its content at the end of show, once the list
        // is fully wired.
        val dialog = AlertDialog.Builder(context).show()
            .transparentBackground().width(0.85f).height(0.7f).setDimAmount(0.256f)

        val rootView = context.inflate(R.layout.spaces_map_maps_selector, null, false)
        val adapter = FloorsAdapter(selected, groups.toArrayList())
        // The handler passes the adapter's own mEntities list, so the manager sees headers at the
        // same positions the adapter binds them.
        val layoutManager = StickyLayoutManager(context, object : StickyHeaderHandler {
            override fun getAdapterData(): ArrayList<Any> {
                return adapter.mEntities
            }
        })
        rootView.findViewById<RecyclerView>(R.id.spaces_map_floor_selector_container).apply {
            this.layoutManager = layoutManager
        }

        rootView.findViewById<RecyclerView>(R.id.spaces_map_floor_selector_container).addItemDecoration(
            DividerItemDecoration(context)
        )
        rootView.findViewById<RecyclerView>(R.id.spaces_map_floor_selector_container).adapter = adapter
        // The lambda captures this dialog, so each tap reports the floor and then closes the
        // dialog that showed it.
        adapter.onItemClick = {
            onItemClick.invoke(it)
            dialog.dismiss()
        }

        dialog.setContentView(rootView)
    }

    /**
     * selected is a floor id and is compared with each MapEntity.id to mark the current floor.
     */
    class FloorsAdapter(val selected: String?, var data: ArrayList<MapsGroupEntity>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Flattened list: a header per building followed by its floors
        var mEntities: ArrayList<Any> = ArrayList()
        var onItemClick: (mapEntity: MapEntity) -> Unit = {}

        /**
         * Groups with null or empty floors get no header at all. For example, groups A(2 floors),
         * B(empty) and C(1 floor) give [header A, a1, a2, header C, c1], which is 5 items.
         */
        init {
            data.forEach {
                if (!it.floors.isNullOrEmpty()) {
                    // A null building name becomes an empty header rather than being skipped.
                    mEntities.add(HeaderData(it.buildingName.orEmpty()))
                    mEntities.addAll(it.floors!!)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                HeaderHolder(parent.inflate(R.layout.spaces_map_maps_header, false))
            } else {
                ViewHolder(parent.inflate(R.layout.spaces_map_maps_items, false))
            }
        }

        /**
         * Type 0 marks a header and 1 marks everything else. onCreateViewHolder relies on this
         * same pairing.
         */
        override fun getItemViewType(position: Int): Int {
            return when (mEntities[position]) {
                is HeaderData -> {
                    0
                }
                else -> {
                    1
                }
            }
        }

        override fun getItemCount(): Int {
            return mEntities.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ViewHolder) {
                // The safe casts return without binding if a row's type and its holder ever
                // disagree.
                val floor = mEntities[position] as? MapEntity ?: return
                holder.onBind(floor)
            }
            if (holder is HeaderHolder) {
                val floor = mEntities[position] as? HeaderData ?: return
                holder.onBind(floor.name)
            }
        }

        /**
         * Inner, so it reads the adapter's selected and its current onItemClick at tap time, which
         * picks up the callback assigned after construction.
         */
        inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            fun onBind(floor: MapEntity) {
                view.findViewById<TextView>(R.id.spaces_map_floor_selector_floor).apply {
                    text = floor.name
                }
                view.findViewById<ImageView>(R.id.spaces_map_floor_selector_selected).apply {
                    // The condition is true when nothing is selected or the ids differ, so only
                    // the matching floor keeps its check mark.
                    gone(selected == null || selected != floor.id)
                }
                // The listener is replaced on every bind, so a recycled row reports its current
                // floor.
                view.onClick {
                    onItemClick.invoke(floor)
                }
            }
        }

        inner class HeaderHolder(val view: View) : RecyclerView.ViewHolder(view) {
            fun onBind(name: String) {
                (view as? TextView)?.apply {
                    text = name
                }
            }
        }

        class HeaderData(val name: String): StickyHeader
    }
}
