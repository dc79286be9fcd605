/*
 * Shares text through an installed app if one handles a plain-text send intent, or else opens that
 * service's web share page. Each function lists the send handlers from the package manager and
 * picks the first whose package name starts with the app's id.
 */
package com.melvetix.helper

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.melvetix.common.base.BasicActivity
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

fun BasicActivity.shareTwitter(message: String) {
    var tweetIntent = Intent(Intent.ACTION_SEND)
    tweetIntent.putExtra(Intent.EXTRA_TEXT, message)
    tweetIntent.type = "text/plain"
    val manager = packageManager
    val list = manager.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY)
    var found = false
    for (info in list) {
        // The match is by prefix, so the first listed variant package wins, and setClassName pins
        // that exact activity.
        if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
            tweetIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
            found = true
            break
        }
    }
    if (found) {
        startActivity(tweetIntent)
    } else {
        // No Twitter app installed: open the web tweet intent instead
        var i = Intent()
        i.putExtra(Intent.EXTRA_TEXT, message)
        i.action = Intent.ACTION_VIEW
        i.data = Uri.parse("https://twitter.com/intent/tweet?text=${message.urlEncode()}")
        startActivity(i)

        Toast.makeText(this, "Twitter app isn't found,", Toast.LENGTH_LONG).show()
    }
}

private fun String.urlEncode(): String {
    // If encoding throws, the stack trace is printed and the starting value is returned.
    var result = ""
    try {
        result = URLEncoder.encode(this, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    return result
}

fun BasicActivity.shareFaceBook(urlToShare: String) {
    var share = Intent(Intent.ACTION_SEND)
    share.type = "text/plain"
    share.putExtra(Intent.EXTRA_TEXT, urlToShare)
    val packManager = packageManager

    val resolvedInfoList = packManager.queryIntentActivities(share, 0)
    var resolved = false
    for (resolveInfo in resolvedInfoList) {
        // The package name is lowercased with the default locale before the prefix check, and
        // setPackage leaves the choice of activity inside that app to the system.
        if (resolveInfo.activityInfo.packageName.lowercase(Locale.getDefault()).startsWith("com.facebook.katana")) {
            share.setPackage(resolveInfo.activityInfo.packageName)
            resolved = true
            break
        }
    }
    if (!resolved) {
        // The fallback drops the send intent and places urlToShare in the query exactly as given.
        share = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=$urlToShare"))
    }
    startActivity(share)
}
