package com.ixrodex.podcast.player

/**
 * No-op callback used when starting the music service.
 */
object StartMusicServiceCallback : (PodControlPanel.ViewBinder) -> Unit {
    /**
     * nothing to do.
     */
    override fun invoke(it: PodControlPanel.ViewBinder) {
        // nothing to do
    }
}
