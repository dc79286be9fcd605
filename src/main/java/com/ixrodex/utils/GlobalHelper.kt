package com.ixrodex.utils

import com.ixrodex.main.source.config.entities.CheckVersion
import com.ixrodex.main.source.config.entities.Config
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.notifications.push.PushMessagingService
import com.ixrodex.user.source.entities.UserEntity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.paperdb.Paper

/**
 * The session: the signed-in user and the chosen meeting are kept in Paper so that they survive a
 * restart; the server's config and version are kept in memory until the next launch loads them.
 */
object GlobalHelper {
    private const val KEY_USER = "global_helper_user"
    private const val KEY_MEETING = "global_helper_meeting"

    private var userLoaded = false
    private var mUser: UserEntity? = null

    private var meetingLoaded = false
    private var mMeeting: Meeting? = null

    var user: UserEntity?
        get() {
            if (!userLoaded) {
                mUser = read<UserEntity>(KEY_USER)
                userLoaded = true
            }
            return mUser
        }
        set(value) {
            val old = user
            mUser = value
            userLoaded = true
            write(KEY_USER, value)
            // a user who has just logged in gets this device's push token
            if (!value?.token.isNullOrEmpty() && value?.token != old?.token) PushMessagingService.updateToken()
            userListeners.toList().forEach { it.onUserUpdated(old, value) }
        }

    var meeting: Meeting?
        get() {
            if (!meetingLoaded) {
                mMeeting = read<Meeting>(KEY_MEETING)
                meetingLoaded = true
            }
            return mMeeting
        }
        set(value) {
            mMeeting = value
            meetingLoaded = true
            write(KEY_MEETING, value)
        }

    /** The user's meetings, as the meeting chooser last loaded them (null before). */
    var meetings: List<Meeting>? = null

    var config: Config? = null

    var version: CheckVersion? = null

    /** Told whenever user is set, with the user before and after. */
    interface OnUserUpdatedListener {
        fun onUserUpdated(old: UserEntity?, entity: UserEntity?)
    }

    private val userListeners = ArrayList<OnUserUpdatedListener>()

    /**
     * Adds listener until owner is destroyed.
     */
    fun addOnUserUpdatedListener(listener: OnUserUpdatedListener, owner: LifecycleOwner) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        userListeners.add(listener)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    userListeners.remove(listener)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /** The campus the user took as default (same key as CXGlobalTools), "" when none. */
    val defaultCampus: String
        get() = read<String>(user?.userId.toString() + "_default_campus") ?: ""

    /** The campus the user declined as default, "" when none. */
    val rejectCampus: String
        get() = read<String>(user?.userId.toString() + "_reject_campus") ?: ""

    fun saveDefaultCampus(meetingId: String) = write(user?.userId.toString() + "_default_campus", meetingId)

    fun saveRejectCampus(meetingId: String) = write(user?.userId.toString() + "_reject_campus", meetingId)

    /** Remembers that the user with this email has completed the first-log-in profile. */
    fun addHasCompleteProfile(email: String) =
        write("has_complete_profile", (read<ArrayList<String>>("has_complete_profile") ?: ArrayList()).apply { if (email !in this) add(email) })

    /** Whether the user with this email has been through the first-log-in profile (addHasCompleteProfile). */
    fun hasCompleteProfile(email: String): Boolean =
        read<ArrayList<String>>("has_complete_profile")?.contains(email) == true

    private fun <T> read(key: String): T? = try {
        Paper.book().read<T>(key)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun write(key: String, value: Any?) {
        if (value == null) Paper.book().delete(key) else Paper.book().write(key, value)
    }

    /**
     * Logging out: drops the cached meeting and version (the user is cleared by the logout). The config
     * stays: the log-in pages read it, and only the launcher loads it.
     */
    fun notiyCleanCache() {
        meeting = null
        version = null
    }
}
