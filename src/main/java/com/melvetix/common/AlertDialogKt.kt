package com.melvetix.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Adds an OK button that runs block (the dialog then closes). */
fun AlertDialog.Builder.onOK(block: () -> Unit = {}): AlertDialog.Builder =
    setPositiveButton(android.R.string.ok) { _, _ -> block() }

/** Adds a Cancel button that runs block (the dialog then closes). */
fun AlertDialog.Builder.onCancel(block: () -> Unit = {}): AlertDialog.Builder =
    setNegativeButton(android.R.string.cancel) { _, _ -> block() }

/** Creates the dialog and shows it only while the fragment is attached to a live activity. */
fun AlertDialog.Builder.safeShow(fragment: Fragment): AlertDialog = create().also {
    val activity = fragment.activity
    if (fragment.isAdded && activity != null && !activity.isFinishing) it.show()
}

/** Creates the dialog and shows it only while the activity is not finishing. */
fun AlertDialog.Builder.safeShow(activity: Activity): AlertDialog = create().also {
    if (!activity.isFinishing) it.show()
}
