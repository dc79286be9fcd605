package com.ixrodex.basic

import android.app.Application
import com.ixrodex.utils.DeviceUuidFactory

/**
 * Base Application of the library: keeps the running app for instance() and gives the device id.
 */
abstract class BusinessApp : Application() {

    init {
        app = this
    }

    companion object {
        private lateinit var app: BusinessApp

        @JvmStatic
        fun instance(): BusinessApp = app

        /** The id of this device, kept across runs (see DeviceUuidFactory). */
        @JvmStatic
        fun uuid(): String = DeviceUuidFactory.uuid.toString()
    }
}
