/*
 * Renders a CommunityBean into mec_item_community: the name as text and as the accessibility
 * description, an optional masking overlay, an unread badge and the list logo loaded by Glide.
 */
package com.ixrodex.mec.mainList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.utils.ext.setNumOrGone
import com.ixrodex.utils.ext.visible

class CommunityBinder : AndroidxViewBinder<CommunityBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_community
    }

    override fun onBindView(itemView: View, data: CommunityBean, index: Int) {
        itemView.contentDescription = data.meeting.name
        itemView.findViewById<TextView>(R.id.community_title).text = data.meeting.name
        // The overlay depends only on an AppConfig flag, so every community row gets the same
        // setting.
        itemView.findViewById<ImageView>(R.id.masking).visible(AppConfig.IS_COMMNUNITY_IMAGE_HAS_MASKING)
        // The badge count adds messages and notifications, e.g. 2 + 3 gives 5.
        val unreadNum = (data.meeting.messageInfo.unreadMessages + data.meeting.messageInfo.unreadNotifications)
        itemView.findViewById<TextView>(R.id.unread).setNumOrGone(unreadNum)
        Glide.with(itemView.context).load(AppConfig.getImageUrl(data.meeting.listLogo)).into(itemView.findViewById(R.id.iv_image))
    }
}
