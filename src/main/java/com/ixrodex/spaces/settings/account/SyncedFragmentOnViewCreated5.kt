package com.ixrodex.spaces.settings.account

import android.view.View
import com.ixrodex.R
import com.melvetix.common.base.BasicFragment
import com.melvetix.widget.dialog.CXDialog

/**
 * Click on the calendar sign-out button of the synced-calendar page: asks for confirmation, then
 * signs out (SignOutConfirmHandler).
 */
class SyncedFragmentOnViewCreated5(val fragment: BasicFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        val confirm = SignOutConfirmHandler(this)
        CXDialog(fragment.basicActivity)
            .message(R.string.spaces_settings_sign_out_confirm)
            .onOK { confirm(it) }
            .onCancel()
            .show()
    }
}
