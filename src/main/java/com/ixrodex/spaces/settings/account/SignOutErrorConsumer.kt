package com.ixrodex.spaces.settings.account

import com.ixrodex.R
import com.melvetix.common.base.BasicActivity
import com.melvetix.widget.dialog.CXDialog
import io.reactivex.functions.Consumer

/**
 * A failed calendar sign-out: tells the user in the current activity.
 */
object SignOutErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
        BasicActivity.availableActivity?.let {
            CXDialog(it).message(R.string.spaces_error).onOK().show()
        }
    }
}
