/*
 * Fills a header view from four nullable strings: it loads two images, uses the title as their
 * accessibility description, and shows or hides the title and description text.
 */
package com.ixrodex.templates

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.news.ui.weight.NewsImageLoader
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.ext.load

class TemplatesHeaderAdapter(val view: View) {

    fun bind(background: String?, icon: String?, title: String?, desc: String?) {
        // Each lookup is null-safe, so a layout that lacks one of these ids skips that part
        // instead of failing.
        view.findViewById<NewsImageLoader>(R.id.templates_default_header_background)?.run {
            load(background)
            contentDescription = title
        }
        view.findViewById<ImageView>(R.id.templates_default_header_icon)?.run {
            load(icon)
            contentDescription = title
        }
        view.findViewById<TextView>(R.id.templates_default_header_title)?.setTextOrGone(title)
        view.findViewById<TextView>(R.id.templates_default_header_desc)?.setTextOrGone(desc)
    }
}
