/*
 * Builds a plain scrolling list of friends' full names in code, without a layout file, and fills
 * it from GlobalFriendHelper: first with the list the helper already holds, then with every list
 * its refresh event delivers. Each row calls GlobalFriendHelper.showLocation for its friend.
 */
package com.ixrodex.map.friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import cococ.widget.ui.CBaseFragment
import com.valrorio.meridian.locationsharing.Friend
import valronor.ui.find.GlobalFriendHelper

/**
 * Find Friends: the friends the user shares locations with, refreshed with the global friend list;
 * tapping one shows their location on the map.
 */
class MRFriendsFragment : CBaseFragment() {

    /**
     * Set in onCreateView; show must not run before it.
     */
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(inflater.context).apply {
            setBackgroundColor(android.graphics.Color.WHITE)
            // A clickable root consumes taps on its empty space, so they do not reach views behind
            // the fragment.
            isClickable = true
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helper = GlobalFriendHelper.getInstance()
        // Subscribes before asking for a refresh, so the refreshed list is not missed; the
        // subscription is handed to addDisposable.
        addDisposable(helper.friendRefreshEvent.subscribe { show(it) })
        // Shows the cached list at once, if there is one; null skips this and the screen waits for
        // the refresh.
        helper.globalFriends?.let { show(it) }
        helper.refreshFriend()
    }

    private fun show(friends: List<Friend>) {
        // Each call replaces all rows, so an empty list leaves an empty screen.
        list.removeAllViews()
        friends.forEach { friend ->
            list.addView(TextView(list.context).apply {
                // 16 dp in pixels, e.g. density 2.0 gives 32 px.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                text = friend.fullName
                setOnClickListener { GlobalFriendHelper.showLocation(context, friend) }
            })
        }
    }

    companion object {
        fun instance() = MRFriendsFragment()
    }
}
