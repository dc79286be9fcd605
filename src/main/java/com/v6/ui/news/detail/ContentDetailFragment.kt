package com.v6.ui.news.detail

import android.os.Bundle
import android.view.View

import com.cyrozo.ixrodex.R
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.ui.detail.NewsDetailViews
import com.v6.BaseFragment
import com.v6.data.response.NewsItem
import com.v6.widget.share.ShareWindow

/**
 * The content of NewsDetailActivity: the item is shown at once from what the list passed, then read
 * in full from the server (content, likes, comments...). With showComment the comment input gets
 * the focus. Its share action opens the share sheet (ShareWindow) for the item.
 */
class ContentDetailFragment : BaseFragment<NewsDetailActivity>() {

    private var views: NewsDetailViews? = null

    override fun getLayout(): Int = R.layout.news_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = requireArguments().getParcelable<NewsItem>(KEY_DATA)!!
        val news = NewsEntity(
            id = item.id ?: "",
            title = item.title ?: "",
            type = item.type ?: "",
            contentTypeName = item.contentTypeName ?: "",
            source_url = item.source_url ?: "",
            canonicalUrl = item.canonicalUrl ?: "",
            twitterMetaText = item.twitterMetaText ?: "",
            thumbnailImage = item.image ?: ""
        )
        views = NewsDetailViews(basicActivity, view, viewLifecycleOwner, this).also {
            it.onShare = { ShareWindow(basicActivity).apply { setData(item) }.show() }
            it.bind(news)
            it.reload()
            if (requireArguments().getBoolean(KEY_SHOW_COMMENT)) it.focusComment()
        }
    }

    override fun onDestroyView() {
        views?.release()
        views = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_SHOW_COMMENT = "showComment"

        fun newInstance(data: NewsItem, showComment: Boolean): ContentDetailFragment =
            ContentDetailFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(KEY_DATA, data)
                    putBoolean(KEY_SHOW_COMMENT, showComment)
                }
            }
    }
}
