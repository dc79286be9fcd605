/*
 * Builds the settings screen: a header filled from the current user held in GlobalHelper, and a
 * vertical list of items from SpacesSettingsSource shown through SpacesSettingsAdapter. Tapping an
 * item looks up a route by that item's action in SimpleRouter and starts it on the hosting
 * activity. All of this runs once in onViewCreated, so later changes to the user are not shown
 * until the view is recreated.
 */
package com.ixrodex.spaces2.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.user.source.entities.fullname
import com.ixrodex.user.source.entities.isLinkedinAvailable
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.setTextOrGone
import com.ixrodex.utils.ext.visible
import com.ixrodex.widget.bindAvatar
import com.ixrodex.widget.AvatarView
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.ext.addIfNotNullOrEmpty

class SpacesSettingsFragment: BasicFragment() {
    companion object {
        fun instance(): SpacesSettingsFragment {
            // Takes no parameters; the Bundle is set empty.
            return SpacesSettingsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.spaces_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AvatarView>(R.id.spaces_settings_user_avatar).apply {
            bindAvatar(this, GlobalHelper.user)
        }

        view.findViewById<ImageView>(R.id.spaces_settings_user_linkedin).apply {
            visible(isLinkedinAvailable(GlobalHelper.user))
        }


        view.findViewById<TextView>(R.id.spaces_settings_name).apply {
            setTextOrGone(GlobalHelper.user.fullname())
        }

        view.findViewById<TextView>(R.id.spaces_settings_title).apply {
            setTextOrGone(GlobalHelper.user?.title)
        }

        view.findViewById<TextView>(R.id.spaces_settings_location).apply {
            // Location and building are joined with " | ", keeping only those that
            // addIfNotNullOrEmpty adds. For example, "Paris" and "HQ" give "Paris | HQ", only
            // "Paris" gives "Paris", and neither gives an empty string.
            setTextOrGone(arrayListOf<String>().apply {
                addIfNotNullOrEmpty(GlobalHelper.user?.location)
                addIfNotNullOrEmpty(GlobalHelper.user?.building)
            }.joinToString(separator = " | "))
        }

        // context!! throws if the fragment is not attached at this point.
        val items = SpacesSettingsSource(context!!).localSettingsSource()

        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        view.findViewById<RecyclerView>(R.id.spaces_settings_items).layoutManager = linearLayoutManager
        val adapter = SpacesSettingsAdapter().apply {
            setData(items)
        }
        view.findViewById<RecyclerView>(R.id.spaces_settings_items).adapter = adapter
        // The listener is set after the adapter is attached; it still applies because rows read it
        // when tapped.
        adapter.onItemClickListener = {
            if (context is BasicActivity) {
                SimpleRouter[it.action].start(context as BasicActivity)
            }
        }
    }
}
