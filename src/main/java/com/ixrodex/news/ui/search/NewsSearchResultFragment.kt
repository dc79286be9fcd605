/*
 * Shows paged news search results with pull-to-refresh and load-more. The four search values live
 * in the fragment's arguments bundle and are read back through getters. onViewCreated attaches
 * searchAdapter to the RecyclerView, routes the refresh and load-more gestures to doRefresh and
 * doLoadMore, and then starts a first refresh. doRefresh resets currentIndex to 0 and replaces the
 * adapter's list. doLoadMore advances currentIndex and appends. Both requests are bound to
 * scopeOnDestory through AutoDispose.
 */
package com.ixrodex.news.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.news.source.remote.NewsApi
import com.ixrodex.utils.subscribePlus
import com.melvetix.common.base.BasicFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose

class NewsSearchResultFragment() : BasicFragment() {
    /**
     * Stores the values in arguments rather than fields, so the no-argument constructor can still
     * rebuild the fragment with the same search.
     */
    constructor(keyword: String, type: String, regions: String, filters: String) : this() {
        arguments = Bundle().apply {
            putString("keyword", keyword)
            putString("type", type)
            putString("regions", regions)
            putString("filters", filters)
        }
    }

    /**
     * An absent key or a null arguments bundle yields an empty string instead of null.
     */
    val keyword: String get() = arguments?.getString("keyword") ?: ""
    val type: String get() = arguments?.getString("type") ?: ""
    val regions: String get() = arguments?.getString("regions") ?: ""
    val filters: String get() = arguments?.getString("filters") ?: ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.news_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = searchAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                doRefresh()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                doLoadMore()
            }

        // Runs on every view creation, so a recreated view reloads from page 0.
        doRefresh()
    }

    val api = NewsApi()
    val searchAdapter = NewsSearchAdapter()
    /**
     * Page index sent to getNews as a string. doRefresh sets it to 0 and each doLoadMore adds 1,
     * so the third load-more after a refresh sends "3".
     */
    var currentIndex = 0


    private fun doRefresh() {
        currentIndex = 0
        // Re-enables load-more if an earlier response had marked the list as finished.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).resetNoMoreData()
        api.getNews(filters, regions, keyword, type, "$currentIndex")
            .doOnSubscribe { showLoading() }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribePlus {
                // A total below 20 is treated as fitting on the first page. For example, a total
                // of 12 disables load-more at once.
                if (it.total < 20) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                }
                requireView().findViewById<TextView>(R.id.result_found).let { textView ->
                    textView.text = "${it.total} Results Found"
                }

                // Clearing before appending makes a refresh replace the old results instead of
                // adding to them.
                searchAdapter.list.clear()
                searchAdapter.appendData(it.data)
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefresh()
            }

    }

    private fun doLoadMore() {
        // Incremented before the request, so the new index is the page asked for.
        ++currentIndex
        api.getNews(filters, regions, keyword, type, "$currentIndex")
            .doOnSubscribe { }
            .doFinally { }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribePlus {
                searchAdapter.appendData(it.data)
                // A page of exactly 20 items keeps load-more enabled, while a shorter page, such
                // as 7 items, marks the end.
                if (it.data.size < 20) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore(true)
                }
            }

    }


}
