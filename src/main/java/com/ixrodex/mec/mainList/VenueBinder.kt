/*
 * Fills one venue row of a list from a VenueBean. The venue's name, description and two subtitles
 * go into text views, and the name is also the image's content description. A flag shows or hides
 * the rotate icon, an unread badge is set, and the venue's list image is loaded with Glide.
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
import com.ixrodex.utils.ext.visible

class VenueBinder : AndroidxViewBinder<VenueBean>() {
    override fun getLayoutId() = R.layout.mec_item_venue
    override fun onBindView(itemView: View, data: VenueBean, index: Int) {
        itemView.findViewById<ImageView>(R.id.iv_image).contentDescription = data.venue.name
        itemView.findViewById<TextView>(R.id.venue_title).text = data.venue.name
        itemView.findViewById<TextView>(R.id.venue_desc).text = data.venue.description
        itemView.findViewById<TextView>(R.id.sub_title1).text = data.venue.venueSubtitle1
        itemView.findViewById<TextView>(R.id.sub_title2).text = data.venue.venueSubtitle2
        itemView.findViewById<ImageView>(R.id.venue_rotate_icon).visible(data.showRotateIcon)

        // The badge sums unread messages and unread notifications. For example, 2 messages and 3
        // notifications give 5, and that sum is what setNumOrGone receives.
        val unreadMessages = data.meeting.messageInfo.unreadMessages + data.meeting.messageInfo.unreadNotifications
        itemView.findViewById<TextView>(R.id.unread).setNumOrGone(unreadMessages)

        // The URL comes from AppConfig.getImageUrl on the venue's listImage. dontTransform stops
        // Glide from applying transformations, such as a scale-type crop, to the loaded image.
        Glide.with(itemView.context).load(AppConfig.getImageUrl(data.venue.listImage)).apply(
            RequestOptions().dontTransform()).into(itemView.findViewById<ImageView>(R.id.iv_image))
    }

}
