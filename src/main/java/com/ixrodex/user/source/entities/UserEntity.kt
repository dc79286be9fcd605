package com.ixrodex.user.source.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.basic.BasicUserEntity
import com.ixrodex.main.source.config.entities.isSSOAccount
import com.ixrodex.utils.GlobalHelper

/**
 * The signed-in user: the profile fields plus the session (token, userId) and the login email.
 * Parcel layout: the BasicUserEntity fields first, then the fields below in writeToParcel order.
 */
open class UserEntity : BasicUserEntity {
    var token = ""
    var userId = ""
    var useremail = ""
    var attendeeId = ""
    /** Set by the server until the user has completed the first-log-in profile. */
    var firstLogin = false
    /** Set by the server for the app's administrators (the community shell's admin entry). */
    var isAppAdmin = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        token = parcel.readString() ?: ""
        userId = parcel.readString() ?: ""
        useremail = parcel.readString() ?: ""
        attendeeId = parcel.readString() ?: ""
        firstLogin = parcel.readByte() != 0.toByte()
        isAppAdmin = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(token)
        parcel.writeString(userId)
        parcel.writeString(useremail)
        parcel.writeString(attendeeId)
        parcel.writeByte(if (firstLogin) 1 else 0)
        parcel.writeByte(if (isAppAdmin) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(parcel: Parcel): UserEntity = UserEntity(parcel)

        override fun newArray(size: Int): Array<UserEntity?> = arrayOfNulls(size)
    }
}

/**
 * A user signs in through SSO when the config's SSO suffixes match the login email.
 */
fun UserEntity?.isSSOAccount(): Boolean = this != null && GlobalHelper.config?.isSSOAccount(useremail) == true

/**
 * First and last name joined by a space (either may be missing); "" without a user.
 */
fun UserEntity?.fullname(): String =
    if (this == null) "" else listOf(firstName, lastName).filter { !it.isNullOrBlank() }.joinToString(" ")

/**
 * The user's LinkedIn profile can be shown: linked, shown by choice, and LinkedIn enabled in the app.
 */
fun isLinkedinAvailable(user: UserEntity?): Boolean =
    user != null && user.isLinkedInShown && user.linkedInURL.isNotEmpty() && com.ixrodex.AppConfig.hasLinkedIn
