/*
 * Carries an SSO token and email through a Parcel, writing and reading them as two strings.
 */
package com.ixrodex.sso

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.user.source.entities.UserEntity

class SSOUserEntity(var mSSOToken: String = "", var mSSOEmail: String = "" ) : UserEntity() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mSSOToken)
        dest.writeString(mSSOEmail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SSOUserEntity> = object : Parcelable.Creator<SSOUserEntity> {
            override fun createFromParcel(source: Parcel): SSOUserEntity {
                // Reads in the order writeToParcel writes, token then email; a null string read
                // from the parcel throws here.
                return SSOUserEntity(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<SSOUserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
