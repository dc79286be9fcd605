/*
 * Fills one member post row: avatar, name, date, text and an optional picture.
 */
package com.ixrodex.news.ui.list.mainBinder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.bindImage
import com.melvetix.common.ext.gone

/**
 * A member post row (uMessage, uImage, uVideo): author avatar and name, date, text and picture.
 */
class MemberPostBinder : AndroidxViewBinder<MemberBean>() {

    override fun getLayoutId(): Int = R.layout.news_list_member_item

    override fun onBindView(itemView: View, data: MemberBean, index: Int) {
        val post = data.data
        val name = post.authorName ?: ""
        // The name is split at its first space, e.g. "Ana Maria Lopez" gives "Ana" and "Maria
        // Lopez"; with no space the second part is empty. An avatar URL is built only when
        // authorProfile is non-empty.
        itemView.findViewById<AvatarView>(R.id.news_member_avatar).bindAvatar(
            name.substringBefore(" "), name.substringAfter(" ", ""),
            post.authorProfile?.takeIf { it.isNotEmpty() }?.let { AppConfig.getImageUrl(it) }
        )
        itemView.findViewById<TextView>(R.id.news_member_name).text = name
        itemView.findViewById<TextView>(R.id.news_member_date).text = post.dateCreated
        // The description is shown, or the overview when the description is empty.
        itemView.findViewById<TextView>(R.id.news_member_content).text = post.description.ifEmpty { post.overview }
        // A null contentImage counts as no picture.
        val image = post.contentImage ?: ""
        itemView.findViewById<ImageView>(R.id.news_member_image).apply {
            gone(image.isEmpty())
            bindImage(image)
        }
    }
}
