/*
 * Renders a CampusBean into the mec_item_campus layout: the meeting name as text and as the row's
 * accessibility description, a current-campus marker, and the list logo loaded through Glide.
 */
package com.ixrodex.mec.mainList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.ext.visible

class CampusBinder : AndroidxViewBinder<CampusBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_campus
    }

    override fun onBindView(itemView: View, data: CampusBean, index: Int) {
        itemView.contentDescription = data.meeting.name
        itemView.findViewById<TextView>(R.id.campus_name).text = data.meeting.name
        // The marker state comes from comparing the meeting id with GlobalHelper.defaultCampus on
        // every bind.
        itemView.findViewById<ImageView>(R.id.campus_current_ic).visible(data.meeting.id == GlobalHelper.defaultCampus)
        Glide.with(itemView.context).load(AppConfig.getImageUrl(data.meeting.listLogo)).into(itemView.findViewById(R.id.banner))
    }
}
