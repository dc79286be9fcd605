/*
 * Extension helpers that set a message, and optionally a title, on a CXDialog, attach button
 * handlers and show it. Each handler both dismisses the dialog and runs the caller's callback,
 * though the order of the two varies.
 */
package com.ixrodex.utils.ext

import com.ixrodex.R
import com.melvetix.widget.dialog.CXDialog

fun CXDialog.unknownIssues(onOk: () -> Unit) {
    title(R.string.Unknown).message(R.string.network_unknown_issues).onOK {
        it.dismiss()
        onOk()
    }.show()
}

fun CXDialog.networksIssues(onRetry: () -> Unit, onCancel: () -> Unit) {
    message(R.string.network_connectivity_issues)
            .onPositive(R.string.Retry) {
                onRetry()
                it.dismiss()
            }.onNegative(R.string.Back) {
                it.dismiss()
                onCancel()
            }.show()
}


fun CXDialog.tips(title: String,
                  message: String,
                  onOk: () -> Unit) {
    // An empty title leaves the dialog's title unset, so only the message is applied.
    if (title.isNotEmpty())
        title(title)
    message(message).onOK {
        onOk()
        it.dismiss()
    }.show()
}
