/*
 * Context and Activity helpers that send an SMS through an ACTION_SENDTO intent and show or hide
 * the soft keyboard via InputMethodManager.
 */
package com.melvetix.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The phone number goes into an smsto: URI, and the text into the "sms_body" extra for the
 * receiving app.
 */
fun Context.sendSMS(phone: String, message: String) {
    val m = "smsto:$phone"
    val uri = Uri.parse(m)
    val sendIntent = Intent(Intent.ACTION_SENDTO, uri)
    sendIntent.putExtra("sms_body", message)
    startActivity(sendIntent)
}

/**
 * 关闭软件盘
 */
fun Activity.closeKeyBoard() {
    try {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (currentFocus != null)
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 获取焦点并弹出软键盘
 */
fun Context.showKeyBoard(edt: EditText) {
    try {
        edt.isFocusable = true
        edt.requestFocus()
        // Posting runs the keyboard toggle on the view's queue, after the focus request.
        edt.post {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 隐藏软键盘(可用于所有 窗口页面)
 */
fun Context.closeKeyBoardByView(v: EditText) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager
    imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}
