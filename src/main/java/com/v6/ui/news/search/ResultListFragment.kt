/*
 * Shows the search results for the keyword passed in the fragment's arguments. onCreateView builds
 * a SearchVM for that keyword, puts a SearchAdapter on the binding's IRecyclerView and binds the
 * view model. The layout hands the result list to bindSearch through the "searchResult" attribute,
 * and bindSearch passes it to the adapter. onViewCreated starts the first load and onDestroyView
 * calls unSubscribe, so requests follow the view's lifetime.
 */
package com.v6.ui.news.search

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ixrodex.databinding.V6PageSearchResultBinding
import com.melvetix.common.base.BasicFragment
import com.v6.data.response.NewsItem
import com.v6.ui.news.detail.NewsDetailActivity
import com.v6.widget.recyclerView.IRecyclerView

/**
 * The news found for a keyword (SearchVM): "N Results Found" over the list, pulled to reload and
 * paged by scrolling; a row opens the news.
 */
class ResultListFragment : BasicFragment() {

    private lateinit var vm: SearchVM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new view model is made for each view, so a recreated view loads again from page 0. A
        // missing keyword becomes empty, which SearchVM takes as hiding the result-count header.
        vm = SearchVM(arguments?.getString(KEYWORD) ?: "")
        val binding = V6PageSearchResultBinding.inflate(inflater, container, false)
        binding.recylerView.layoutManager = LinearLayoutManager(inflater.context)
        binding.recylerView.setIAdapter(SearchAdapter())
        binding.vm = vm
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.subscribe()
    }

    override fun onDestroyView() {
        vm.unSubscribe()
        super.onDestroyView()
    }

    private class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The list reference is replaced, not copied. SearchVM appends pages to the same list and
         * notifies, which leads back here.
         */
        private var data: List<NewsItem> = listOf()

        fun setData(items: List<NewsItem>) {
            data = items
            // No diffing is done, so every visible row is rebound on each update.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                // Converts 14dp to pixels for the screen's density; at density 2 that is 28 px of
                // padding on each side.
                val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics).toInt()
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            // The row view is the TextView itself, so onBindViewHolder casts itemView back to
            // TextView instead of keeping references in a holder.
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            (holder.itemView as TextView).apply {
                text = item.title
                // The click looks up the news by id, so the detail screen loads it rather than
                // receiving the row's data.
                setOnClickListener { NewsDetailActivity.startById(context, item.id, false) }
            }
        }

        override fun getItemCount(): Int = data.size
    }

    companion object {
        private const val KEYWORD = "KEYWORD"

        @JvmStatic
        fun newInstance(keyword: String): ResultListFragment = ResultListFragment().apply {
            // The keyword lives in the arguments bundle, which the framework restores when it
            // recreates the fragment.
            arguments = Bundle().apply { putString(KEYWORD, keyword) }
        }

        /** Shows [data] in the list's SearchAdapter. */
        @JvmStatic
        @BindingAdapter("searchResult")
        fun bindSearch(view: IRecyclerView, data: List<NewsItem>?) {
            (view.iAdapter as? SearchAdapter)?.setData(data ?: listOf())
        }
    }
}
