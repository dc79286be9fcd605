package com.ixrodex

import com.ixrodex.basic.BasicConfiguration

/**
 * The app's configuration. The server comes from the system property "ixrodex.server"
 * (scheme://host[:port]), by default the backend stand-in at http://127.0.0.1:8080.
 * Overrides are getters because the base class reads them while it is being constructed.
 */
object AppConfig : BasicConfiguration() {
    private fun server() = System.getProperty("ixrodex.server") ?: "http://127.0.0.1:8080"

    override val RELEASE_HOST: String
        get() = server().substringAfter("://")

    override val STAGE_HOST: String
        get() = RELEASE_HOST

    override val IS_USE_HTTPS: Boolean
        get() = server().startsWith("https://")

    override val INTERNAL_MAIL: Array<String?>
        get() = arrayOf()

    override val TWEET_KEY: String
        get() = ""

    override val TWEET_SECRET: String
        get() = ""
}
