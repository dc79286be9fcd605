/*
 * Shows a paged news feed in a pull-to-refresh list and opens a detail screen for a tapped item. A
 * refresh resets the page counter and feed time, fetches page 0 and rebuilds the displayed nodes
 * from scratch. Load-more fetches the next page and builds its nodes on top of the current list.
 * Each request shows a loading indicator until it ends and is disposed with the fragment's destroy
 * scope. While visible, the fragment adds a search button to the activity's title bar, and it
 * removes the button when hidden.
 */
package com.ixrodex.news.ui.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixrodex.R
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.source.remote.NewsApi
import com.ixrodex.news.ui.detail.NewsDetailFragment
import com.ixrodex.news.ui.list.mainBinder.DefaultPostBean
import com.ixrodex.news.ui.list.mainBinder.MemberBean
import com.ixrodex.news.ui.post.PostFragment
import com.ixrodex.news.ui.search.NewsSearchManger
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.NestedRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.widget.dsl.dimen
import com.melvetix.widget.recycleView.ExpandAdapter
import com.melvetix.widget.recycleView.NodeWrap
import com.melvetix.widget.title.TitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose

class NewsListFragment : BasicFragment() {

    /**
     * 当前页码
     */
    var currentIndex = 0
    /**
     * Reference time passed to the feed classifier. It is reset only on refresh, so every later
     * page is grouped against the same instant as the first page.
     */
    private var feedTime = System.currentTimeMillis()

    /**
     * Filled from the "includeTitleBar" argument in onCreate and decides whether the layout's own
     * title bar is shown.
     */
    private var includeTitleBar: Boolean = false

    /**
     * A new instance is assigned on each onCreateTitleButton call, and onPopBackTitleButton
     * removes only the instance assigned last.
     */
    lateinit var searchBtnInTitle: ImageView

    private val api = NewsApi()
    private val newsListRender by lazy {
        NewsListRender(basicActivity)
    }
    private val newsAdapter = ExpandAdapter()
    private val newsSearchManger by lazy { NewsSearchManger(basicActivity, api) }

    val weeksPostsMap = HashMap<Long, ArrayList<NewsEntity>>()
    /**
     * Nodes currently given to the adapter. Refresh replaces the list, while load-more passes it
     * back into generaAllNode so that new nodes extend it.
     */
    var displayList = ArrayList<NodeWrap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            includeTitleBar = it.getBoolean("includeTitleBar")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's title bar is hidden unless includeTitleBar is true.
        return inflater.inflate(R.layout.news_list_fragment, container, false).apply {
            findViewById<TitleBar>(R.id.title_bar).apply {
                visible(includeTitleBar)
            }
        }
    }

    /**
     * Searches the whole activity for the title bar and builds a 28dp square search button with a
     * 12dp end margin. It inserts the button at index 0 of the right container, so the button sits
     * before any existing right-side items.
     */
    private fun onCreateTitleButton() {
        val titlebar = basicActivity.findViewById<TitleBar>(R.id.title_bar)
        searchBtnInTitle = ImageView(basicActivity)
        searchBtnInTitle.setBackgroundResource(R.drawable.news_title_ic_search)
        searchBtnInTitle.layoutParams = LinearLayout.LayoutParams(
            searchBtnInTitle.context.dimen(R.dimen.dp_28), searchBtnInTitle.context.dimen(R.dimen.dp_28)
        ).apply {
            marginEnd = searchBtnInTitle.context.dimen(R.dimen.dp_12)
        }
        searchBtnInTitle.onClick {
            newsSearchManger.showPopAt(titlebar!!)
        }
        titlebar?.apply {
            val rightContainer = findViewById<LinearLayout>(com.melvetix.R.id.right_container)
            rightContainer.addView(searchBtnInTitle, 0)
            findViewById<LinearLayout>(com.melvetix.R.id.left_container)
        }
    }

    /**
     * Does nothing when the title bar or its right container is absent.
     */
    private fun onPopBackTitleButton() {
        val titlebar = basicActivity.findViewById<TitleBar>(R.id.title_bar)
        titlebar?.findViewById<ViewGroup>(R.id.right_container)?.let {
            it.removeView(searchBtnInTitle)
        }
    }

    /**
     * Paired with onSupportInvisible: each visible call adds a fresh button and each invisible
     * call removes one, so the two must alternate for the title bar to keep a single button.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        onCreateTitleButton()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        onPopBackTitleButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .apply {
                // A pull refresh reloads page 0 and also refetches the data the search popup
                // needs.
                setOnRefreshListener {
                    doRefresh()
                    //更新搜索所需数据
                    newsSearchManger.fetchFilters()
                }
                setOnLoadMoreListener {
                    doLoadMore()
                }
            }

        newsListRender.registerClass2Binder(newsAdapter)

        requireView().findViewById<NestedRecyclerView>(R.id.recyclerView).apply {
            layoutManager = newsListRender.layoutManager(newsAdapter)
            adapter = newsAdapter
        }

        // The click index is the adapter position, which toDetail uses to find the tapped row's
        // view.
        newsAdapter.setOnItemClick { node, index ->
            toDetail(node,index)
        }

        // Initial load and filter fetch, the same work a pull refresh does.
        doRefresh()
        newsSearchManger.fetchFilters()
        // Hidden only when a meeting exists and its includeMemberPosts is false, so a null meeting
        // leaves the button visible.
        requireView().findViewById<FloatingActionButton>(R.id.btn_post)
            .gone(GlobalHelper.meeting?.includeMemberPosts == false)
        requireView().findViewById<FloatingActionButton>(R.id.btn_post)
            .onClick {

                start(
                    PostFragment.instance().also {
                        // The list is reloaded from page 0 after returning from the post screen.
                        it.setOnBackPressed1 { doRefresh() }
                    }
                )
            }
    }

    /**
     * A DefaultPostBean opens the detail screen with the row's indicator view as the shared
     * element, which is null if no view holder is laid out at position p. A MemberBean opens the
     * detail screen without a shared view. Any other raw type is ignored.
     */
    private fun toDetail(nodeWrap: NodeWrap, p: Int) {

            when (nodeWrap.raw) {
                is DefaultPostBean -> {

                    val postEntity = (nodeWrap.raw as DefaultPostBean).data
                    NewsDetailFragment.startWithShareView(
                            this@NewsListFragment,
                            postEntity,
                            newsAdapter.recyclerView.findViewHolderForAdapterPosition(p)
                                ?.itemView?.findViewById<View>(R.id.indicator),
                            p


                    )
                }
                is MemberBean -> {

                    val memberEntity = (nodeWrap.raw as MemberBean).data

                    val f = NewsDetailFragment.instance(memberEntity)

                    start(f)
                }
            }
        }

    @SuppressLint("CheckResult")
    private fun doLoadMore() {


        // Requests page currentIndex + 1. currentIndex is only incremented inside the success
        // callback, so a failed request leaves it unchanged and the next load-more asks for the
        // same page.
        val observable = api.getNews(index = (currentIndex + 1).toString(), keyword = "")
            .doOnSubscribe {
                showLoading()
            }.doFinally {
                closeLoading()
            }
        observable.`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribePlus {
            // A page of fewer than 20 items is taken as the last one. For example, 12 items stops
            // the footer from offering more, while exactly 20 keeps paging.
            if (it.data.size < 20) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore(true)
            }
            currentIndex++
            displayList = newsListRender.generaAllNode(
                displayList,
                NewsFeedDivision.classifierAll(it.data, feedTime)
            )
            newsAdapter.setData(displayList)
            newsAdapter.notifyDataSetChanged()
        }

    }

     /**
      * Public so that other screens can trigger a reload. State is reset before the request, so
      * the page counter returns to 0 even if the request fails.
      */
     fun doRefresh() {
        currentIndex = 0
        feedTime = System.currentTimeMillis()
        weeksPostsMap.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .resetNoMoreData()

        val observable = api.getNews(index = currentIndex.toString(), keyword = "").doOnSubscribe {
            showLoading()
        }.doFinally {
            closeLoading()
        }
        observable.`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribePlus {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefresh(true)
                // Besides finishing load-more, this sets the no-more flag so a short first page
                // blocks load-more until resetNoMoreData runs on the next refresh.
                if (it.data.size < 20) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMoreWithNoMoreData()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .setNoMoreData(true)
                }
                // Built without the previous list, so earlier pages' nodes are dropped.
                displayList =
                    newsListRender.generaAllNode(
                        classifier = NewsFeedDivision.classifierAll(it.data, feedTime)
                    )
                newsAdapter.setData(displayList)
                newsAdapter.notifyDataSetChanged()
            }

    }

    companion object {
        /**
         * Stores the flag in arguments, where onCreate reads it back.
         */
        fun instance(includeTitleBar: Boolean = false): NewsListFragment {
            return NewsListFragment().also {
                it.arguments = Bundle().apply {
                    putBoolean("includeTitleBar", includeTitleBar)
                }
            }

        }

    }

}
