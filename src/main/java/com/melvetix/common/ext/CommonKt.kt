package com.melvetix.common.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.StringRes
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import java.io.File
import java.security.MessageDigest

fun string(context: Context, @StringRes res: Int, vararg args: Any): String = context.string(res, *args)

fun string(view: View, @StringRes res: Int, vararg args: Any): String = view.context.string(res, *args)

val Context.versionName: String
    get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

val Context.versionCode: Long
    get() = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))

/** Whether the device has a network connection that reaches the internet. */
fun isNetworkAvailable(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** Opens url in the browser the user picks. */
fun Context.openBrowser(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Runs action on the main thread of the host activity; nothing when the fragment is detached. */
fun Fragment.runOnUiThread(action: () -> Unit) {
    activity?.runOnUiThread(action)
}

/**
 * Runs onPreDraw before each draw of this view until it removes itself; it gets the tree observer
 * and the listener to remove, and returns whether the draw goes on.
 */
fun View.addOnPreDrawListener(onPreDraw: (ViewTreeObserver, ViewTreeObserver.OnPreDrawListener) -> Boolean): ViewTreeObserver.OnPreDrawListener {
    val listener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean = onPreDraw(viewTreeObserver, this)
    }
    viewTreeObserver.addOnPreDrawListener(listener)
    return listener
}

/** Runs onPageSelected with the position of each page that becomes selected. */
fun ViewPager.addOnPageChangeListener(onPageSelected: (Int) -> Unit): ViewPager.OnPageChangeListener =
    object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = onPageSelected(position)
    }.also { addOnPageChangeListener(it) }

/** The value with the highest index, null when empty. */
fun <T> SparseArray<T>.lastOrNull(): T? = if (size() == 0) null else valueAt(size() - 1)

/** Adds value after the last one (keys are used as a list's indices). */
fun <T> SparseArray<T>.put(value: T) {
    append(if (size() == 0) 0 else keyAt(size() - 1) + 1, value)
}

fun <T> SparseArray<T>.removeLast() {
    if (size() > 0) removeAt(size() - 1)
}

/** A new empty file name in this directory, null when it cannot be created. */
fun File.createFile(name: String): File? {
    val file = File(this, name)
    return try {
        if (file.createNewFile()) file else null
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** The MD5 digest of the text as 32 lower-case hex digits. */
fun String.getMD5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
