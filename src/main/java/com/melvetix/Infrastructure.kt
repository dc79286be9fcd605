package com.melvetix

import android.app.Application

/**
 * Process-wide handle on the Application; the application class sets it in its onCreate.
 */
object Infrastructure {
    lateinit var application: Application
}
