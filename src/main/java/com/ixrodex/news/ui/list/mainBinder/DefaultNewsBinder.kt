package com.ixrodex.news.ui.list.mainBinder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.news.source.entities.NewsEntity
import com.melvetix.common.bindImage
import com.melvetix.common.ext.gone

/**
 * A news row (article, podcast, video...): picture, content type, title, overview and date.
 */
class DefaultNewsBinder : AndroidxViewBinder<DefaultPostBean>() {

    override fun getLayoutId(): Int = R.layout.news_list_default_item

    override fun onBindView(itemView: View, data: DefaultPostBean, index: Int) {
        bindNewsRow(itemView, data.data, index)
    }
}

/**
 * Fills a news_list_default_item row; the picture gets a transition name unique to the position.
 */
fun bindNewsRow(itemView: View, news: NewsEntity, index: Int) {
    val image = news.thumbnailImage.ifEmpty { news.contentImage ?: "" }
    itemView.findViewById<ImageView>(R.id.indicator).apply {
        gone(image.isEmpty())
        transitionName = "news_pic_$index"
        bindImage(image)
    }
    itemView.findViewById<TextView>(R.id.news_item_type).text = news.contentTypeName
    itemView.findViewById<TextView>(R.id.news_item_title).text = news.title
    itemView.findViewById<TextView>(R.id.news_item_overview).text = news.overview.ifEmpty { news.description }
    itemView.findViewById<TextView>(R.id.news_item_date).text = news.articleDate.ifEmpty { news.dateCreated }
}
