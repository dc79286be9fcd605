/*
 * Renders a MeetingBean into mec_item_meeting: the title, the description, the two subtitle lines
 * chosen by MeetingBean, an unread badge and the client logo.
 */
package com.ixrodex.mec.mainList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.utils.ext.setNumOrGone

class MeetingBinder : AndroidxViewBinder<MeetingBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_meeting
    }

    override fun onBindView(itemView: View, data: MeetingBean, index: Int) {
        // The accessibility description goes on the logo image rather than on the whole row,
        // unlike the campus and community binders.
        itemView.findViewById<ImageView>(R.id.iv_image).contentDescription = data.meeting.name
        itemView.findViewById<TextView>(R.id.meeting_title).text = data.meeting.name
        itemView.findViewById<TextView>(R.id.meeting_desc).text = data.meeting.description
        itemView.findViewById<TextView>(R.id.sub_title1).text = data.subTitle1
        itemView.findViewById<TextView>(R.id.sub_title2).text = data.subTitle2
        val unreadNum = (data.meeting.messageInfo.unreadMessages + data.meeting.messageInfo.unreadNotifications)
        itemView.findViewById<TextView>(R.id.unread).setNumOrGone(unreadNum)
        // Loads clientLogo, not listLogo, and dontTransform stops Glide from applying
        // transformations such as the ImageView's scale-type crop.
        Glide.with(itemView.context).load(AppConfig.getImageUrl(data.meeting.clientLogo)).apply(RequestOptions().dontTransform()).into(itemView.findViewById(R.id.iv_image))
    }
}
