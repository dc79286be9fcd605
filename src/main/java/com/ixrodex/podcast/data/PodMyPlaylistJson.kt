package com.ixrodex.podcast.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET /m/podcastPlayList: the user's playlist in its order.
 */
data class PodMyPlaylistJson(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("data")
    val data: ArrayList<PlayListItem>? = null
)
