package com.v6.data

import cococ.widget.net.InterNetUtils
import com.cyrozo.ixrodex.OldIxroDex

/**
 * Network state for the v6 data sources.
 */
object RemoteHelper {

    fun isNetworkAvailable(): Boolean = InterNetUtils.isNetworkAvailable(OldIxroDex.getContext())
}
