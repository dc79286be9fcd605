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

    /** The app's client id at LinkedIn: the system property "ixrodex.linkedinClientId" (the runs give the stand-in's). */
    override val linkedinClientId: String
        get() = System.getProperty("ixrodex.linkedinClientId") ?: ""

    /** Campus recruiting is on: recruiters (the config's recruiter domains) rate and note students. */
    override val useRecruiterMode: Boolean
        get() = true

    /** Where metrics are posted: the system property "ixrodex.metrics", by default the analytics server. */
    val METRICS_URL: String
        get() = System.getProperty("ixrodex.metrics") ?: "https://analytics.example/m/metrics"

    /** Where crash reports are posted: the system property "ixrodex.crashLog", by default the crash-log server. */
    val CRASH_LOG_URL: String
        get() = System.getProperty("ixrodex.crashLog") ?: "https://crash-log.example/crashLog"
}
