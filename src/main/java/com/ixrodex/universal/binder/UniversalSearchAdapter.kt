/*
 * Shows the flat row list built by UniversalSearchVM, with each UniversalSearchTitle as a TextView
 * header and each UniversalSearchData in the holder for its kind. refresh replaces the rows, and
 * getItemViewType maps a hit to its kind's ordinal and anything else to TITLE. onCreateViewHolder
 * turns that code back into a holder.
 */
package com.ixrodex.universal.binder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.universal.UniversalSearchTitle
import com.ixrodex.universal.UniversalSearchVM
import com.ixrodex.universal.source.remote.UniversalSearchType
import com.melvetix.common.ext.inflate

/**
 * The universal-search rows: kind titles, and each hit in the view of its kind.
 */
class UniversalSearchAdapter(private val context: Context, private val vm: UniversalSearchVM) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mData = arrayListOf<Any>()

    fun getData(): List<Any> = mData

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach it;
     * null clears the rows.
     */
    fun refresh(data: List<Any>?) {
        mData.clear()
        mData.addAll(data ?: listOf())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Only UniversalSearchData uses its kind's ordinal; every other item, including
     * UniversalSearchTitle, becomes TITLE.
     */
    override fun getItemViewType(position: Int): Int = when (val item = mData[position]) {
        is UniversalSearchData -> item.type.ordinal
        else -> TITLE
    }

    /**
     * The kinds with no case of their own, AMENITIES, ROOMS and DESKS, all get the amenities
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            TITLE -> TitleVH(parent.inflate(R.layout.universal_search_title_item, false) as TextView)
            UniversalSearchType.NEWS.ordinal -> USNewsVH.create(parent)
            UniversalSearchType.NOTIFICATIONS.ordinal -> USNotificationsVH.create(parent)
            UniversalSearchType.COVEO.ordinal -> USCoveoVH.create(parent)
            else -> USAmenitiesVH.create(parent)
        }

    /**
     * Items are cast by holder type, so a title item must only reach a TitleVH; a holder of
     * neither type is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        when (holder) {
            is USBasicVH -> holder.onBind(item as UniversalSearchData)
            is TitleVH -> holder.bind(item as UniversalSearchTitle)
        }
    }

    private inner class TitleVH(val text: TextView) : RecyclerView.ViewHolder(text) {
        fun bind(title: UniversalSearchTitle) {
            val name = context.getString(
                when (title.type) {
                    UniversalSearchType.AMENITIES -> R.string.universal_search_amenities
                    UniversalSearchType.NEWS -> R.string.universal_search_news
                    UniversalSearchType.NOTIFICATIONS -> R.string.universal_search_notifications
                    UniversalSearchType.COVEO -> R.string.universal_search_coveo
                    UniversalSearchType.ROOMS -> R.string.universal_search_rooms
                    UniversalSearchType.DESKS -> R.string.universal_search_desks
                }
            )
            // Fills the universal_search_title format with the kind's name and the total, for
            // example the news name and 12.
            text.text = context.getString(R.string.universal_search_title, name, title.total)
        }
    }

    companion object {
        /**
         * -1 cannot clash with an ordinal, since ordinals start at 0.
         */
        private const val TITLE = -1
    }
}
