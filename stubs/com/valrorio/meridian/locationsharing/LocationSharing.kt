// Stand-in for the Meridian indoor-map SDK's LocationSharing (com.valrorio.meridian), which no
// registry serves: only the members the app calls. The sharing service (users with the location
// they share, their invites, and the friendships made by accepting one) is Meridian's, reached
// through MeridianService; the current user is this device's. This stand-in never posts the
// device's location, so there is nothing to stop.
package com.valrorio.meridian.locationsharing

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valrorio.meridian.editor.EditorKey
import com.valrorio.meridian.internal.MeridianService

class LocationSharing private constructor() {

    interface Callback<T> {
        fun onSuccess(result: T)
        fun onError(e: LocationSharingException)
    }

    var appKey: EditorKey? = null
        private set

    var currentUser: User? = null
        private set

    fun isUploadingServiceRunning(): Boolean = false

    fun stopPostingLocationUpdates(context: Context) {
    }

    fun createUser(user: User, callback: Callback<User>) {
        call("/meridian/users", gson.toJsonTree(user).asJsonObject, callback) { signIn(it) }
    }

    fun updateUser(user: User, callback: Callback<User>) {
        call("/meridian/users/update", gson.toJsonTree(user).asJsonObject, callback) { signIn(it) }
    }

    fun uploadUserPhoto(context: Context, photo: Uri, callback: Callback<User>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        user.photoUrl = photo.toString()
        updateUser(user, callback)
    }

    fun createInvite(callback: Callback<Invite>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        val body = JsonObject().apply { addProperty("userKey", user.key) }
        call("/meridian/invites", body, callback) { gson.fromJson(it, Invite::class.java) }
    }

    fun getInvites(callback: Callback<List<Invite>>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        call("/meridian/invites?userKey=" + Uri.encode(user.key), null, callback) { list ->
            list.asJsonArray.map { gson.fromJson(it, Invite::class.java) }
        }
    }

    fun acceptInvite(inviteKey: String?, callback: Callback<Friend>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        val body = JsonObject().apply {
            addProperty("key", inviteKey)
            addProperty("userKey", user.key)
        }
        call("/meridian/invites/accept", body, callback) { friend(it.asJsonObject) }
    }

    fun getFriends(callback: Callback<List<Friend>>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        call("/meridian/friends?userKey=" + Uri.encode(user.key), null, callback) { list ->
            list.asJsonArray.mapTo(ArrayList()) { friend(it.asJsonObject) }
        }
    }

    private fun <T> call(path: String, body: JsonObject?, callback: Callback<T>, read: (JsonElement) -> T) {
        MeridianService.call(path, body, { callback.onSuccess(read(it)) }, { callback.onError(LocationSharingException(it, it)) })
    }

    private fun signIn(json: JsonElement): User = gson.fromJson(json, User::class.java).also { currentUser = it }

    /** A friend as the service sends one, with the location they share: its map, the map's app and x, y. */
    private fun friend(json: JsonObject) = Friend(json.get("key").asString, json.get("fullName").asString,
        json.get("photoUrl")?.takeIf { !it.isJsonNull }?.asString).apply {
        json.getAsJsonObject("location")?.let {
            location = Location(EditorKey.forMap(it.get("map").asString, it.get("app").asString), it.get("x").asDouble, it.get("y").asDouble)
        }
    }

    private fun notLoggedIn() = LocationSharingException("NO_USER_ERROR", "No current user")

    companion object {
        private val instance = LocationSharing()
        private val gson = Gson()

        @JvmStatic
        fun shared(): LocationSharing = instance

        @JvmStatic
        fun initWithAppKey(appKey: EditorKey) {
            instance.appKey = appKey
        }
    }
}
