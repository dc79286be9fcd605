/*
 * Sends all of the feature's logs under one logcat tag so they can be filtered together.
 * printFriends writes a count line and then one info line per friend, giving each friend's key,
 * name, sharing flag and location.
 */
package valronor.ui.find

import android.util.Log
import com.valrorio.meridian.locationsharing.Friend

/** Logs of the find-friends feature. */
object MeridianDebug {
    private const val TAG = "FindFriendFeature"

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    @JvmStatic
    fun error(message: String, tr: Throwable) {
        Log.e(TAG, message, tr)
    }

    @JvmStatic
    fun printFriends(friends: List<Friend>) {
        info("friends: ${friends.size}")
        friends.forEach { debugFriendInfo(it) }
    }

    @JvmStatic
    fun debugFriendInfo(friend: Friend) {
        info("friend ${friend.key} ${friend.fullName} sharing=${friend.isSharing} location=${friend.location}")
    }
}
