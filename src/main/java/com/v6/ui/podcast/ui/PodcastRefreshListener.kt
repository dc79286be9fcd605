/*
 * Sends a pull-to-refresh gesture to one page's reload, chosen by the activity's pageIndex: index
 * 1 reloads the playlist page, and any other index reloads the all-podcasts page.
 */
package com.v6.ui.podcast.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.v6.ui.podcast.ui.allPocast.AllPodcastPage
import com.v6.ui.podcast.ui.playList.MyPlayListPage

/**
 * Pull to refresh reloads the page that is shown.
 */
class PodcastRefreshListener(
    private val activity: PodcastActivity,
    private val allPage: AllPodcastPage,
    private val myPage: MyPlayListPage
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        if (activity.pageIndex == 1) myPage.fetchRemoteData() else allPage.fetchRemoteData()
    }
}
