package com.ixrodex.podcast.player

/**
 * Owner of a PodServiceConnection: the panel that the connected service is handed to.
 */
interface ServiceConnectionOwner {
    val panel: PodControlPanel
}
