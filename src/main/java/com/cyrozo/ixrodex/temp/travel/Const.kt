package com.cyrozo.ixrodex.temp.travel

import com.cyrozo.ixrodex.BuildConfig

/** Keys of the travel pages' extras. */
object Const {
    const val EXTRA_PARAM1 = "EXTRA_PARAM1"
}

/** The company this app is built for (tenant-specific travel tabs). */
val tenantCode: String = BuildConfig.FLAVOR_company
