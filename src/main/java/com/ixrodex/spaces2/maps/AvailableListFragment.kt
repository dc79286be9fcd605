/*
 * Fragment that hosts the available-resource list. refresh caches the start time and resources,
 * and passes them to the adapter only while the fragment is visible. onSupportVisible replays the
 * cache when the fragment is shown again. Row taps go from the adapter through this fragment's
 * onItemClick, which onViewCreated wires up.
 */
package com.ixrodex.spaces2.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.widget.DividerItemDecoration
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.toArrayList
import org.threeten.bp.ZonedDateTime

internal class AvailableListFragment : BasicFragment() {

    var onItemClick: (ResourceFreeBusyDecorator) -> Unit = {}

    /**
     * Created on first use and the same instance is attached in onViewCreated, so data set before
     * the view exists is kept.
     */
    private val mAdapter: AvailableListAdapter by lazy {
        AvailableListAdapter()
    }
    private var mEntities: ArrayList<ResourceFreeBusyDecorator> = arrayListOf()

    private var mStart: ZonedDateTime? = null

    fun refresh(start: ZonedDateTime, resources: List<ResourceFreeBusyDecorator>) {
        // Copied into a new list, so later changes to the caller's list don't alter the cache.
        mEntities = resources.toArrayList()
        mStart = start
        if (isSupportVisible) {
            mAdapter.setData(start, mEntities)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spaces_map_resources_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayout.VERTICAL
        view.findViewById<RecyclerView>(R.id.spaces_map_rooms_container).layoutManager = layoutManager
        view.findViewById<RecyclerView>(R.id.spaces_map_rooms_container).addItemDecoration(DividerItemDecoration(context))
        view.findViewById<RecyclerView>(R.id.spaces_map_rooms_container).adapter = mAdapter
        // Wrapped in a lambda that reads onItemClick at tap time, so a later reassignment of it
        // still takes effect.
        mAdapter.onItemClick = {
            onItemClick(it)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // An empty cache is replayed too, so an empty refresh while hidden clears the older rows
        // shown. mStart stays null until the first refresh.
        mStart?.let { mAdapter.setData(it, mEntities) }
    }
}
