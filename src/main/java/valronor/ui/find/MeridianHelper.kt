/*
 * Thin wrappers over LocationSharing.shared(). initMeridianSdk hands the app key to
 * LocationSharing.initWithAppKey and stores it in MeridianDefaultVal, so later calls without a key
 * reuse it. The user calls map the app's User onto the SDK's user: create sends no key, and update
 * sends the stored meridianUserID. Results reach only the caller's callback.
 */
package valronor.ui.find

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.cyrozo.ixrodex.greendao.User
import com.valrorio.meridian.Meridian
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.locationsharing.Friend
import com.valrorio.meridian.locationsharing.Invite
import com.valrorio.meridian.locationsharing.LocationSharing

/** The location-sharing calls of the find-friends feature, on the Meridian SDK. */
object MeridianHelper {

    /**
     * Points the sharing service at the meeting's Meridian app; the build id is the map the tag
     * stream and map screens open.
     */
    @JvmStatic
    fun initMeridianSdk(appKey: String?, buildId: String?) {
        // A null or empty key falls back to the stored one, so initMeridianSdk("A", b) then
        // initMeridianSdk(null, b) uses A both times.
        val key = if (TextUtils.isEmpty(appKey)) MeridianDefaultVal.getDefaultAppKey() else appKey!!
        // Stored even when unchanged, so GlobalTools.APP_KEY and later fallbacks read the key in
        // use.
        MeridianDefaultVal.appKey = key
        LocationSharing.initWithAppKey(EditorKey.forApp(key))
        MeridianDebug.info("meridian sdk app $key build $buildId tags ${Meridian.getShared().tagsBaseUri}")
    }

    private fun User.toSharingUser(key: String?) =
        com.valrorio.meridian.locationsharing.User(key, firstName, lastName, image?.ifEmpty { null })

    @JvmStatic
    fun createUser(user: User, callback: LocationSharing.Callback<com.valrorio.meridian.locationsharing.User>) {
        LocationSharing.shared().createUser(user.toSharingUser(null), callback)
    }

    @JvmStatic
    fun updateUser(user: User, callback: LocationSharing.Callback<com.valrorio.meridian.locationsharing.User>) {
        LocationSharing.shared().updateUser(user.toSharingUser(user.meridianUserID), callback)
    }

    @JvmStatic
    fun updateUserAvatar(context: Context, user: User, callback: LocationSharing.Callback<com.valrorio.meridian.locationsharing.User>) {
        // With no image nothing is uploaded and the callback is never called.
        if (TextUtils.isEmpty(user.image)) return
        LocationSharing.shared().uploadUserPhoto(context, Uri.parse(user.image), callback)
    }

    @JvmStatic
    fun createInvite(callback: LocationSharing.Callback<Invite>) {
        LocationSharing.shared().createInvite(callback)
    }

    @JvmStatic
    fun acceptInvite(inviteCode: String?, callback: LocationSharing.Callback<Friend>) {
        LocationSharing.shared().acceptInvite(inviteCode, callback)
    }
}
