package com.ixrodex.podcast.player

import com.google.gson.JsonObject

/**
 * play current music callback.
 */
object PlayCurrentMusicCallback : (JsonObject) -> Unit {
    /**
     * nothing todo.
     */
    override fun invoke(it: JsonObject) {
        // nothing to do
    }
}
