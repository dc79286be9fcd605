/*
 * Shows a result with image, title and date text. A click records metric 1 with the title and
 * opens the action string unchanged in BrowserActivity, with no scheme check. As in the other
 * rows, a non-UniversalSearchItem entity binds nothing, and the listener is set only when the
 * context is a BasicActivity.
 */
package com.ixrodex.universal.binder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.universal.source.entities.UniversalSearchItem
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.bindImage
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick

class USCoveoVH(val view:View) :  USBasicVH(view) {

    override fun onBind(item:UniversalSearchData) {
        (item.entity as? UniversalSearchItem)?.let { entity ->
            view.findViewById<ImageView>(R.id.universal_search_coveo_image).apply {
                bindImage(entity.image)
                contentDescription = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_coveo_title).apply {
                text = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_coveo_time).apply {
                text = entity.dateTime
            }
            (view.context as? BasicActivity)?.let { activity ->
                view.onClick {
                    CxMetrics.tracking(1, entity.title)
                    BrowserActivity.start(activity, entity.action)
                }
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup) = USCoveoVH(parent.inflate(R.layout.universal_search_coveo_item, false))
    }
}
