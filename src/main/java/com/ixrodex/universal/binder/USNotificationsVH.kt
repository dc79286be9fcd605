/*
 * Shows a notification result as image and title and, on click, records metric 15 with the title
 * and item.type's name. Every query parameter of the action URI is copied into a Bundle that the
 * route for the URI path receives. The listener is set on every bound row, and the click needs the
 * context to be a BasicActivity.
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
import com.melvetix.common.ext.onClick

class USNotificationsVH(val view:View):USBasicVH(view) {
    override fun onBind(item: UniversalSearchData) {
        (item.entity as? UniversalSearchItem)?.let { entity ->
            view.findViewById<ImageView>(R.id.universal_search_notifications_image).apply {
                bindImage(entity.image)
                contentDescription = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_notifications_title).apply {
                text = entity.title
            }

            view.onClick {
                CxMetrics.tracking(15, entity.title,item.type.name)
                val uri = Uri.parse(entity.action)
                val sr = (uri.path ?: "")
                val router = SimpleRouter.get(sr)
                val bundle = Bundle()
                // Query parameters cannot be read from an opaque URI, so it gets an empty Bundle;
                // for "?id=7&tab=2" the Bundle holds id "7" and tab "2", and a key with no value
                // is stored as "".
                if (!uri.isOpaque) uri.queryParameterNames.forEach { itt ->
                    bundle.putString(itt, uri.getQueryParameter(itt) ?: "")
                }
                // The unchecked cast throws ClassCastException when the row's context is not a
                // BasicActivity.
                view.context.let { router.start(it as BasicActivity, bundle = bundle) }
            }
        }
    }
    companion object {
        /**
         * Inflates the notification row into parent's layout params without attaching it.
         */
        fun create(parent: ViewGroup) = USNotificationsVH(parent.inflate(R.layout.universal_search_notifications_item, false))
    }
}
