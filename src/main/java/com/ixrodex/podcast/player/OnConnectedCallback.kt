package com.ixrodex.podcast.player

/**
 * Default no-op callback for when the service is connected.
 */
object OnConnectedCallback : (PodControlPanel.ViewBinder) -> Unit {
    /**
     * nothing to do.
     */
    override fun invoke(viewBinder: PodControlPanel.ViewBinder) {
        // nothing to do
    }
}
