/*
 * Holds app-wide session state: the current user, the current meeting, server config and a few
 * per-user and per-meeting flags, all stored in Paper's default book. Reading the user, meeting or
 * config also writes back: the live values in GlobalHelper are converted into this module's types
 * and saved to Paper. Conversions between the two sets of user and meeting classes are JSON round
 * trips through Gson, so fields carry over by serialized name. doLogout runs a fixed chain of
 * clearing steps over this state and other services.
 */
package com.v6.utils

import android.app.NotificationManager
import android.content.Context

import cococ.widget.app.SpUtil

import com.valrorio.meridian.locationsharing.LocationSharing
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.v6.IxroDex
import com.v6.data.response.ConfigRes
import com.v6.ui.mec.MecRenderHelper
import com.v6.ui.test.V62Meeting
import com.cyrozo.ixrodex.greendao.User
import com.cyrozo.ixrodex.http.Apis.UserApi
import com.cyrozo.ixrodex.ui.login.DateDeserializer

import io.paperdb.Paper

import java.util.Date

object CXGlobalTools {
    /**
     * In-memory copy of the current meeting; the currentMeeting getter, clearCurrentMeeting and
     * resetCurrentMeeting all assign it, and Paper's "CURRENT_MEETING" entry is written alongside
     * each assignment.
     */
    private var mCurrentMeeting: V62Meeting? = null

    val currentUser: User?
        get() {
            // Each read converts GlobalHelper.user afresh and then calls setCurrentUser, so a
            // plain read also writes the user to Paper and replaces GlobalHelper.user with a
            // round-tripped copy.
            val user: UserEntity? = GlobalHelper.user

            return if (user == null) {
                null
            } else userConvert(user).also { setCurrentUser(it) }
        }

    /**
     * 切换当前用户
     */
    fun setCurrentUser(user: User) {
        Paper.book().write<User>("user" + user.userId, user)
        // userEntityConvert copies email and useremail from the GlobalHelper.user being replaced,
        // so those two fields survive this swap.
        GlobalHelper.user = userEntityConvert(user)
    }

    val currentMeeting: V62Meeting
        get() {
            var mCurrentMeeting = mCurrentMeeting
            val g = Gson()
            // Rebuilds the meeting from GlobalHelper.meeting on every read. If that is null, Gson
            // yields null, the cache is set to null, the !! throws inside this try, and the
            // empty-meeting branch below runs. If serialization itself throws, the local keeps the
            // previous cached meeting.
            try {
                mCurrentMeeting = g.fromJson<V62Meeting>(
                    g.toJson(GlobalHelper.meeting),
                    V62Meeting::class.java
                )
                this.mCurrentMeeting = mCurrentMeeting
                resetCurrentMeeting(mCurrentMeeting!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // An empty meeting is one whose id is "", which is what isEmptyMeeting tests.
            if (mCurrentMeeting == null) {
                Paper.init(IxroDex.getContext())
                mCurrentMeeting = V62Meeting()
                mCurrentMeeting.setId("")
                Paper.book().write<V62Meeting>("CURRENT_MEETING", mCurrentMeeting)
                this.mCurrentMeeting = mCurrentMeeting
            }
            return this.mCurrentMeeting!!
        }

    /**
     * Only resets the cache and Paper; GlobalHelper.meeting is left alone, so a later
     * currentMeeting read rebuilds from it again.
     */
    fun clearCurrentMeeting() {
        mCurrentMeeting = V62Meeting()
        mCurrentMeeting!!.setId("")
        Paper.book().write<V62Meeting>("CURRENT_MEETING",mCurrentMeeting!!)
    }

    fun resetCurrentMeeting(meeting: V62Meeting) {
        mCurrentMeeting = meeting
        Paper.book().write<V62Meeting>("CURRENT_MEETING", meeting)
    }

    /**
     * 用于获取/判断当前用户会议状态
     */
    val isEmptyMeeting: Boolean
        get() = currentMeeting.getId() == ""

    // Read from the current meeting on each access
    val meetingId: String
        get() = currentMeeting.getId()

    /**
     * Like meetingId, read from the current meeting on each access.
     */
    val meetingName
        get() = currentMeeting.getName()

    /**
     * A saved "LATEST_CONFIG" always wins; GlobalHelper.config is consulted only when nothing is
     * stored yet, and the converted result is then persisted. On failure a default ConfigRes is
     * returned.
     */
    val config: ConfigRes
        get() {
            var config: ConfigRes? = Paper.book().safeRead<ConfigRes>("LATEST_CONFIG")

            if (config == null) {
                try {
                    val g = Gson()
                    config = g.fromJson<ConfigRes>(g.toJson(GlobalHelper.config), ConfigRes::class.java)
                    if (config != null)
                        updateConfig(config)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            return config ?: ConfigRes()
        }

    /**
     * 是否采用SSO登录
     */
    fun useSSO(): Boolean {
        // Each config access repeats the Paper read. SSO applies only when ssoSubffix has at least
        // one entry and ssoLink is neither null nor empty.
        if (config.ssoSubffix == null) {
            return false
        }
        val a: Boolean = config.ssoSubffix.size > 0
        return a && !config.ssoLink.isNullOrEmpty()
    }

    fun updateConfig(configRes: ConfigRes) {
        Paper.book().write("LATEST_CONFIG", configRes)
    }

    fun getLocalTermVersion(): Float {
        var localTermVersion: Float? = Paper.book().safeRead<Float>("LOCAL_TERM_VERSION")

        if (localTermVersion == null) {
            // A version that was never stored counts as 0.
            localTermVersion = 0f
        }
        return localTermVersion
    }

    fun setLocalTermVersion(latest: Float) {
        Paper.book().write("LOCAL_TERM_VERSION", latest)
    }

    fun isSSoLogin(): Boolean {
        val res = Paper.book().safeRead<Boolean>("isSsoLogin")

        return res ?: false
    }

    fun setSsoLogin(ssoLogin: Boolean) {
        Paper.book().write("isSsoLogin", ssoLogin)
    }

    fun isMeHasSetVisible(meetingId: String, userId: String): Boolean {
        // The key joins the two ids with no separator, e.g. meeting "m1" and user "u2" give
        // "visiblem1u2". It defaults to false until hasSetVisibe stores true.
        val res: Boolean = Paper.book().read<Boolean>("visible" + meetingId + userId, false)!!
        return res
    }

    fun hasSetVisibe(meetingId: String, userId: String) {
        Paper.book().write("visible" + meetingId + userId, true)
    }

    fun getDefaultCampus(): String {
        // Reading currentUser here also re-persists the user. With no user, the prefix becomes
        // "null", so the key is "null_default_campus".
        val campus = Paper.book().read<String>(currentUser?.userId.toString() + "_default_campus")

        return campus ?: ""
    }

    fun saveDefaultCampus(meetingId: String) {
        Paper.book().write(currentUser?.userId.toString() + "_default_campus", meetingId)
    }

    fun getRejectCampus(): String {
        val campus = Paper.book().read<String>(currentUser?.userId.toString() + "_reject_campus")

        return campus?:""
    }

    fun saveRejectCampus(meetingId: String) {
        Paper.book().write(currentUser?.userId.toString() + "_reject_campus", meetingId)
    }

    fun doLogout(ctx: Context) {
        // The campus resets below build their keys from currentUser at the moment they run.
        UserApi.logout(ctx)
        saveRejectCampus("")
        saveDefaultCampus("")
        MecRenderHelper.shouldWeReSortCampus = false
        clearCurrentMeeting()
        try {
            // Errors from stopping location updates are only printed, so the remaining logout
            // steps still run.
            LocationSharing.shared().stopPostingLocationUpdates(IxroDex.getContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        CXGlobalTools.setSsoLogin(false)
        val nm =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app is showing.
        nm.cancelAll()
        LogoutAsyncTask().execute()
        SpUtil.getInstance().save("email", "")
        SpUtil.getInstance().save("userId", "")
    }

    fun userConvert(from: UserEntity): User {
        val e = Gson()
        // Output comes from plain Gson and is parsed with DateDeserializer handling Date fields.
        // create_date is then overwritten with the current time.
        val b = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()

        val user1: User = b.fromJson(e.toJson(from), User::class.java)

        user1.setCreate_date(Date())
        return user1
    }

    fun userEntityConvert(from: User): UserEntity {
        val e = Gson()
        val b = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()

        val user1: UserEntity = b.fromJson(e.toJson(from), UserEntity::class.java)
        user1.email = GlobalHelper.user?.email ?: ""
        user1.useremail = GlobalHelper.user?.useremail ?: ""
        return user1
    }

    fun meetingConvert2New(old: V62Meeting): Meeting {
        val json = Gson().toJson(old)
        // Fields with no matching serialized name on the target class are dropped.
        return Gson().fromJson<Meeting>(json, Meeting::class.java)
    }

    fun meetingConvert2Old(new: Meeting): V62Meeting {
        val json = Gson().toJson(new)
        return Gson().fromJson<V62Meeting>(json, V62Meeting::class.java)
    }

}
