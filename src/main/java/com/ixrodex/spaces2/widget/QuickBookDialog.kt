/*
 * Creates and shows an empty AlertDialog, then styles its window with transparentBackground,
 * width(0.8f) and setDimAmount(0.256f), applied in that order.
 */
package com.ixrodex.spaces2.widget

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.width

class QuickBookDialog {

    private fun dialog(context: Context): Dialog = AlertDialog.Builder(context).show().run {
        transparentBackground().width(0.8f).setDimAmount(0.256f)
    }
}
