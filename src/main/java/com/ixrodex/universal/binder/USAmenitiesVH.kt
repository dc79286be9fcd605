/*
 * Shows an amenity result as an image and a title, and makes the row carry out the item's action
 * URI. On click it records metric 13 with the title, then dispatches on the action: mailto and
 * http schemes are checked on the whole string first, then known router paths, and anything else
 * goes to the router for its path. The click listener is set only when the view's context is a
 * BasicActivity.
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
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.infos.campus.InfosFragment
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.universal.source.entities.UniversalSearchItem
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.bindImage
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.openBrowser
import com.melvetix.common.ext.sendMail

class USAmenitiesVH(val view:View) : USBasicVH(view){

    /**
     * An entity that is not a UniversalSearchItem leaves the row untouched, so it keeps whatever
     * the previous bind set.
     */
    override fun onBind(item:UniversalSearchData) {
        (item.entity as? UniversalSearchItem)?.let { entity ->
            view.findViewById<ImageView>(R.id.universal_search_amenities_image).apply {
                bindImage(entity.image)
                contentDescription = entity.title
            }
            view.findViewById<TextView>(R.id.universal_search_amenities_title).apply {
                text = entity.title
            }

            // Parsed once per bind and shared by every later click on this row.
            val uri = Uri.parse(entity.action)
            (view.context as? BasicActivity)?.let { activity ->
                view.setOnClickListener {
                    CxMetrics.tracking(13, entity.title)
                    // An opaque URI such as a mailto one has no path, so this falls back to an
                    // empty string and only the scheme checks can match it.
                    val sr = (uri.path ?: "")
                    // Route the action by its scheme first, then by its router path
                    when {
                        // Strips the scheme prefix and passes the rest with two empty strings;
                        // since "https" also starts with "http", both go to BrowserActivity on the
                        // next branch.
                        uri.toString().startsWith("mailto") -> activity.sendMail(uri.toString().replace("mailto:", ""), "", "")
                        uri.toString().startsWith("http") -> BrowserActivity.start(activity,uri.toString())
                        // Opens the url query parameter, or an empty string when it is missing.
                        sr.startsWith("p_file") -> activity.openBrowser(uri.getQueryParameter("url")?:"")
                        sr == "p_iframe" || sr == "p_external" -> {
                            // Passes the url query parameter under "url", which is null in the
                            // Bundle when absent.
                            SimpleRouter.get(sr).start(activity,0,Bundle().apply { putString("url",uri.getQueryParameter("url")) })
                        }
                        sr == SimpleRouter.P_PERKS.path -> {
                            // The name is read from the full action string and an absent name
                            // becomes empty.
                            val name = SimpleRouter.analysisUri(entity.action)["name"]
                            (view.context as BasicActivity).start(InfosFragment.instance("perks",name ?: ""))
                        }
                        else -> SimpleRouter.get(sr).start(activity, 0)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Inflates the amenities row into parent's layout params without attaching it.
         */
        fun create(parent: ViewGroup) = USAmenitiesVH(parent.inflate(R.layout.universal_search_amenities_item, false))
    }
}
