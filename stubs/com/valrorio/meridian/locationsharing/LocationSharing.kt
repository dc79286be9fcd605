// Stand-in for the Meridian indoor-map SDK's LocationSharing (com.valrorio.meridian), which no
// registry serves: only the members the app calls. The sharing service is kept in this process
// (users, invites and the friendships made by accepting an invite). This stand-in never posts the
// location, so there is nothing to stop and friends carry no location.
package com.valrorio.meridian.locationsharing

import android.content.Context
import android.net.Uri
import com.valrorio.meridian.editor.EditorKey
import java.util.UUID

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
        val created = User(UUID.randomUUID().toString(), user.firstName, user.lastName, user.photoUrl)
        users[created.key] = created
        currentUser = created
        callback.onSuccess(created)
    }

    fun updateUser(user: User, callback: Callback<User>) {
        val stored = users[user.key]
        if (stored == null) {
            callback.onError(LocationSharingException("USER_NOT_FOUND_ERROR", "No user with key ${user.key}"))
            return
        }
        stored.firstName = user.firstName
        stored.lastName = user.lastName
        currentUser = stored
        callback.onSuccess(stored)
    }

    fun uploadUserPhoto(context: Context, photo: Uri, callback: Callback<User>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        user.photoUrl = photo.toString()
        callback.onSuccess(user)
    }

    fun createInvite(callback: Callback<Invite>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        val invite = Invite(UUID.randomUUID().toString(), user.key)
        invites[invite.key] = invite
        callback.onSuccess(invite)
    }

    fun getInvites(callback: Callback<List<Invite>>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        callback.onSuccess(invites.values.filter { it.userKey == user.key })
    }

    fun acceptInvite(inviteKey: String, callback: Callback<Friend>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        val invite = invites[inviteKey]
            ?: return callback.onError(LocationSharingException("INVITE_NOT_FOUND_ERROR", "No invite $inviteKey"))
        val owner = users[invite.userKey]
            ?: return callback.onError(LocationSharingException("USER_NOT_FOUND_ERROR", "No user ${invite.userKey}"))
        val pair = setOf(user.key, owner.key)
        if (!friendships.add(pair)) {
            callback.onError(LocationSharingException("CONNECTION_EXISTS_ERROR", "Already connected"))
            return
        }
        callback.onSuccess(owner.asFriend())
    }

    fun getFriends(callback: Callback<List<Friend>>) {
        val user = currentUser ?: return callback.onError(notLoggedIn())
        val friends = friendships.filter { user.key in it }
            .mapNotNull { pair -> pair.firstOrNull { it != user.key } }
            .mapNotNull { users[it]?.asFriend() }
        callback.onSuccess(ArrayList(friends))
    }

    private fun notLoggedIn() = LocationSharingException("NO_USER_ERROR", "No current user")

    private fun User.asFriend() = Friend(key, listOfNotNull(firstName, lastName).joinToString(" "), photoUrl)

    companion object {
        private val instance = LocationSharing()
        private val users = HashMap<String, User>()
        private val invites = HashMap<String, Invite>()
        private val friendships = HashSet<Set<String>>()

        @JvmStatic
        fun shared(): LocationSharing = instance

        @JvmStatic
        fun initWithAppKey(appKey: EditorKey) {
            instance.appKey = appKey
        }
    }
}
