package com.aaaa_backup

import android.app.Activity
import com.v6.ui.home.HomeActivity

/** With guest mode on, leaving the session goes back to the community home as a guest. */
fun Activity.usingGuestModeActivity() {
    HomeActivity.guestMode(this)
}
