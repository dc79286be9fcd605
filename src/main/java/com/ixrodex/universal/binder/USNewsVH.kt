/*
 * Shows a news result with image, title, subtitle and date, and routes clicks by the path of the
 * action URI. A click records metric 9 with the title, then feedback and news-detail paths get a
 * Bundle built from the URI's id parameter, while any other path is started without one. The click
 * listener is set only when the view's context is a BasicActivity.
 */
package com.ixrodex.universal.binder

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.universal.source.entities.UniversalSearchItem
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.bindImage
import com.melvetix.common.ext.inflate

class USNewsVH(val view:View):USBasicVH(view) {
    override fun onBind(item: UniversalSearchData) {
        (item.entity as? UniversalSearchItem)?.let { entity ->
            view.findViewById<ImageView>(R.id.universal_search_news_image).apply {
                bindImage(entity.image)
                contentDescription = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_news_title).apply {
                text = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_news_subtitle).apply {
                text = entity.subtitle
            }
            view.findViewById<TextView>(R.id.universal_search_news_time).apply {
                text = entity.dateTime
            }
            (view.context as? BasicActivity)?.let { activity ->
                view.setOnClickListener {
                    CxMetrics.tracking(9, entity.title)
                    // Parsed at click time, so the action is read as it stands when the row is
                    // tapped.
                    val uri = Uri.parse(entity.action)
                    val sr = (uri.path ?: "")
                    when (sr) {
                        // Feedback gets the item title as feedback_name and the id parameter, or
                        // an empty string if missing.
                        SimpleRouter.P_FEEDBACK.path -> {
                            SimpleRouter.get(sr).start(activity, bundle = Bundle().apply {
                                putString("feedback_name", entity.title)
                                putString(
                                    "id",
                                    uri.getQueryParameter("id") ?: ""
                                )
                            })
                        }
                        SimpleRouter.P_NEWS_DETAILS.path -> {
                            SimpleRouter.get(sr).start(
                                activity, bundle = Bundle().apply {
                                    putString(
                                        "id",
                                        uri.getQueryParameter("id") ?: ""
                                    )
                                    // The category is the name of item.type, so the detail screen
                                    // learns which result group the row came from.
                                    putString("category", item.type.name)
                                })
                        }
                        else -> SimpleRouter.get(sr).start(activity)
                    }
                }
            }
        }

    }
    companion object {
        fun create(parent: ViewGroup) = USNewsVH(parent.inflate(R.layout.universal_search_news_item, false))
    }
}
