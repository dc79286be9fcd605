/*
 * Context extensions that look up resources (strings, colors, pixel dimensions, layouts), show
 * short toasts, open the dialer or a mail app, and read the app's version. Java callers reach them
 * as static methods of ContextKt, each taking the Context first.
 */
@file:JvmName("ContextKt")
package com.melvetix.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.pm.PackageInfoCompat

/**
 * With no args the string is returned unformatted, so a literal % in it is kept; with args it goes
 * through formatting.
 */
fun Context.string(@StringRes res: Int, vararg args: Any): String =
    if (args.isEmpty()) getString(res) else getString(res, *args)

/**
 * Renamed for the JVM because the top-level color(Context, Int) below would compile to the same
 * static signature.
 */
@JvmName("contextColor")
fun Context.color(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

fun color(context: Context, @ColorRes res: Int): Int = context.color(res)

/**
 * The dimension in whole pixels.
 */
fun Context.dimen(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

/**
 * When attachToRoot is true and root is given, the result is root, not the inflated layout.
 */
fun Context.inflate(@LayoutRes layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(this).inflate(layout, root, attachToRoot)

fun Context.toast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes res: Int) = toast(getString(res))

/**
 * Opens the dialer with the number filled in.
 */
fun Context.dial(phone: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

/**
 * Opens a mail app with the recipient, subject and body filled in.
 */
fun Context.sendMail(to: String, subject: String, body: String) {
    // A bare mailto: limits the matches to mail apps, and the recipient goes in EXTRA_EMAIL as an
    // array.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, body)
    startActivity(Intent.createChooser(intent, subject))
}

/**
 * Same value as the versionName property; a null versionName becomes an empty string.
 */
fun Context.getVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun Context.getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
