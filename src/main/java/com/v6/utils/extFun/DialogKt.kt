/*
 * Kotlin extensions that add buttons to an AlertDialog.Builder and return the builder for
 * chaining; @file:JvmName exposes them to Java as DialogKt. The label comes from a string resource
 * or from the caller. Each click handler runs the callback first and then cancels the dialog,
 * which also fires any cancel listener.
 */
@file:JvmName("DialogKt")

package com.v6.utils.extFun

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.ixrodex.R

internal fun AlertDialog.Builder.onYes(onClick: () -> Unit): AlertDialog.Builder {
    // The callback runs before cancel(); if it throws, cancel() is skipped.
    return setPositiveButton(context.getString(R.string.btn_dialog_positive)) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

/**
 * onNo, onNoThank, onCancel and onNegative all set the one negative button, so whichever is called
 * last on a builder sets it.
 */
internal fun AlertDialog.Builder.onNo(onClick: () -> Unit = {}): AlertDialog.Builder {
    return setNegativeButton(context.getString(R.string.btn_dialog_negative)) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

internal fun AlertDialog.Builder.onNoThank(onClick: () -> Unit = {}): AlertDialog.Builder {
    return setNegativeButton(context.getString(com.cyrozo.ixrodex.R.string.btn_dialog_no_thank)) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

/**
 * Unlike the other helpers this one is public, so it is callable from outside the module.
 */
fun AlertDialog.Builder.onOK(onClick: () -> Unit = {}): AlertDialog.Builder {
    return setPositiveButton(context.getString(com.cyrozo.ixrodex.R.string.btn_dialog_ok)) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

internal fun AlertDialog.Builder.onCancel(onClick: () -> Unit = {}): AlertDialog.Builder {
    return setNegativeButton(context.getString(com.cyrozo.ixrodex.R.string.btn_dialog_cancel)) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

internal fun AlertDialog.Builder.onPositive(button: String, onClick: () -> Unit = {}): AlertDialog.Builder {
    return setPositiveButton(button) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

internal fun AlertDialog.Builder.onNegative(button: String, onClick: () -> Unit = {}): AlertDialog.Builder {
    return setNegativeButton(button) { dialog, which ->
        onClick()
        dialog.cancel()
    }
}

/**
 * The callback receives the dialog. With autoCancel false, cancel() is not called, so no cancel
 * listener fires from this handler.
 */
internal fun AlertDialog.Builder.onNeutral(button: String, autoCancel: Boolean = true, onClick: (DialogInterface) -> Unit = {}): AlertDialog.Builder {
    return setNeutralButton(button) { dialog, which ->
        onClick(dialog)
        if (autoCancel)
            dialog.cancel()
    }
}
