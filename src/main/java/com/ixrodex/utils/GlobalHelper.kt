package com.ixrodex.utils

import com.ixrodex.main.source.config.entities.CheckVersion
import com.ixrodex.main.source.config.entities.Config
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.user.source.entities.UserEntity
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
            mUser = value
            userLoaded = true
            write(KEY_USER, value)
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

    var config: Config? = null

    var version: CheckVersion? = null

    private fun <T> read(key: String): T? = try {
        Paper.book().read<T>(key)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun write(key: String, value: Any?) {
        if (value == null) Paper.book().delete(key) else Paper.book().write(key, value)
    }
}
