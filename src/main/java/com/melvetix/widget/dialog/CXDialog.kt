package com.melvetix.widget.dialog

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.melvetix.R

/**
 * Builder-style message dialog on top of EasierDialog: a title, a message and buttons in the order
 * they are added. A button's action gets the dialog both as receiver and as argument, and closes it
 * with dismiss() when it should.
 */
class CXDialog(activity: AppCompatActivity) {

    private val dialog = EasierDialog(activity)

    fun title(title: String): CXDialog {
        dialog.title(title)
        return this
    }

    fun title(@StringRes title: Int): CXDialog {
        dialog.title(title)
        return this
    }

    fun message(message: String): CXDialog {
        dialog.description(message)
        return this
    }

    fun message(@StringRes message: Int): CXDialog {
        dialog.description(message)
        return this
    }

    fun cancelable(cancelable: Boolean): CXDialog {
        dialog.cancelable(cancelable)
        return this
    }

    fun onOK(onClick: CXDialog.(CXDialog) -> Unit = { dismiss() }): CXDialog =
        onPositive(R.string.btn_dialog_ok, onClick)

    fun onCancel(onClick: CXDialog.(CXDialog) -> Unit = { dismiss() }): CXDialog =
        onNegative(R.string.btn_dialog_cancel, onClick)

    fun onPositive(@StringRes text: Int, onClick: CXDialog.(CXDialog) -> Unit): CXDialog {
        dialog.button(text, { _, _ -> onClick(this, this) })
        return this
    }

    fun onNegative(@StringRes text: Int, onClick: CXDialog.(CXDialog) -> Unit): CXDialog {
        dialog.button(text, { _, _ -> onClick(this, this) })
        return this
    }

    fun onPositive(text: String, onClick: CXDialog.(CXDialog) -> Unit): CXDialog {
        dialog.button(text, { _, _ -> onClick(this, this) })
        return this
    }

    fun onNegative(text: String, onClick: CXDialog.(CXDialog) -> Unit): CXDialog {
        dialog.button(text, { _, _ -> onClick(this, this) })
        return this
    }

    fun show() {
        dialog.show()
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun dismiss() {
        dialog.dismiss()
    }
}

/**
 * Lambda form: builds a dialog on the activity the user sees (BasicActivity.availableActivity)
 * and runs block on it; block calls show().
 */
fun CXDialog(block: CXDialog.() -> Unit): CXDialog =
    CXDialog(com.melvetix.common.base.BasicActivity.availableActivity!!).apply(block)
