/*
 * Builds the feed page in code: an optional sticky row above an IRecyclerView, both driven by
 * NewListVM. onCreateView creates the model. onViewCreated registers property callbacks through
 * watch, which also runs each one right away so the view starts in step, and then starts the model
 * with subscribe. onDestroyView removes every callback and stops the model. The loading flag
 * doubles as a reload request: when the model raises it and no such request is running, the
 * fragment starts a refresh. popupSearch shows the news types as a dropdown and passes the picked
 * id to the model.
 */
package com.v6.ui.home.tab0

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetix.common.base.BasicFragment
import com.v6.data.response.NewTypeRes
import com.v6.data.response.NewsItem
import com.v6.ui.news.detail.NewsDetailActivity
import com.v6.widget.recyclerView.IRecyclerView

/**
 * The community feed (home tab 0): the news of the community (NewListVM), pulled to reload and
 * paged by scrolling; a row opens the news. The sticky content shows above the list. popupSearch
 * lists the news types to narrow the feed.
 */
class FeedFragment : BasicFragment() {

    /**
     * Created again in each onCreateView, so each view gets its own model.
     */
    private lateinit var vm: NewListVM
    private lateinit var list: IRecyclerView
    private lateinit var sticky: TextView
    private val adapter = NewsAdapter()
    /**
     * Set when a raised loading flag starts a refresh and cleared when the flag drops. This way
     * one raised flag starts one request, even if it is notified again.
     */
    private var requesting = false
    /**
     * Each registered callback paired with its field, kept so onDestroyView can remove them.
     */
    private val callbacks = mutableListOf<Pair<Observable, Observable.OnPropertyChangedCallback>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vm = NewListVM(basicActivity)
        list = IRecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            setIAdapter(this@FeedFragment.adapter)
            // Pull-to-refresh calls the model directly, without going through requesting.
            setOnRefreshListener { vm.onRefreshNewsList() }
            setOnLoadMoreListener { vm.onLoadMoreList() }
        }
        // the meeting's sticky content shows above the feed until it is opened
        sticky = row(list, null).apply {
            // Hidden until stickyContents has a value.
            visibility = View.GONE
            setOnClickListener { vm.onStickyContentsClick() }
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(sticky, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the list all the height left below the sticky row.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null list shows as an empty one.
        watch(vm.newsList) { adapter.setData(vm.newsList.get() ?: listOf()) }
        watch(vm.stickyContents) {
            sticky.text = vm.stickyContents.get()?.title
            sticky.visibility = if (vm.stickyContents.get() == null) View.GONE else View.VISIBLE
        }
        watch(vm.loadMoreStatus) { vm.loadMoreStatus.get()?.let { list.setLoadMoreState(it) } }
        // Only an explicit false turns paging off; null counts as on.
        watch(vm.loadMoreEnabled) { list.setLoadMoreEnabled(vm.loadMoreEnabled.get() != false) }
        // the model raises the loading flag to ask for a reload; the request then clears it
        watch(vm.newDataLoading) {
            val loading = vm.newDataLoading.get()
            list.setRefreshing(loading)
            // Flag up and requesting false: mark and refresh. A repeat notification while marked
            // does nothing. A lowered flag only clears the mark.
            if (loading && !requesting) {
                requesting = true
                vm.onRefreshNewsList()
            } else if (!loading) {
                requesting = false
            }
        }
        // Called after the callbacks are registered, so the model's first changes reach the views.
        vm.subscribe()
    }

    private fun watch(field: Observable, onChange: () -> Unit) {
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) = onChange()
        }
        field.addOnPropertyChangedCallback(callback)
        callbacks.add(field to callback)
        // Runs once right away, so the view shows the current value before any change arrives.
        onChange()
    }

    override fun onDestroyView() {
        // Removing the callbacks keeps later changes in the model from reaching views of a
        // destroyed layout.
        callbacks.forEach { (field, callback) -> field.removeOnPropertyChangedCallback(callback) }
        callbacks.clear()
        vm.unSubscribe()
        super.onDestroyView()
    }

    /** A list of the news types under anchor; picking one shows only that type. */
    fun popupSearch(anchor: View) {
        // the community (and the filter-type mode) gets the types as the first of multiItems
        val types: List<NewTypeRes.Data> = vm.menuItems.get() ?: vm.multiItems.get()?.first ?: listOf()
        val content = LinearLayout(anchor.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // The focusable popup takes input, so Back dismisses it.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        types.forEach { type ->
            content.addView(row(anchor, type.name).apply {
                setOnClickListener {
                    popup.dismiss()
                    // Closes the popup, then narrows the feed to the type's id.
                    vm.onFiltersClickListener(type.id)
                }
            })
        }
        popup.showAsDropDown(anchor)
    }

    /**
     * Only the anchor's context is used. The row gets 14dp padding and no layout params of its
     * own.
     */
    private fun row(anchor: View, text: String?): TextView = TextView(anchor.context).apply {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        this.text = text
    }

    private class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var data: List<NewsItem> = listOf()

        /**
         * Keeps the list it is given, without a copy, and redraws every row.
         */
        fun setData(items: List<NewsItem>) {
            data = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The row itself is the only view, so an anonymous holder is enough.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            (holder.itemView as TextView).apply {
                // a member's post has no title: its message shows instead
                text = item.title?.ifEmpty { null } ?: item.message
                setOnClickListener { NewsDetailActivity.startById(context, item.id, false) }
            }
        }

        override fun getItemCount(): Int = data.size
    }

    companion object {
        @JvmStatic
        fun newInstance(): FeedFragment = FeedFragment()
    }
}
