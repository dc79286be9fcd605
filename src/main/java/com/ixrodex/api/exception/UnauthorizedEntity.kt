/*
 * Carries four optional strings about an unauthorized request and implements Parcelable so they
 * can travel inside Android parcels. writeToParcel and CREATOR write and read the fields in the
 * same fixed order.
 */
package com.ixrodex.api.exception

import android.os.Parcel
import android.os.Parcelable

/**
 * 未授权实体
 */
class UnauthorizedEntity(
        /**
         * 请求接口
         */
        var requestApi: String? = null,

        /**
         * 授权类型
         */
        var type: String? = null,

        /**
         * 重定向地址
         */
        var redirectUri: String? = null,

        var auth: String? = null

) : Parcelable {
    /**
     * The write order must match the read order in createFromParcel; reordering either side puts
     * values into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(requestApi)
        parcel.writeString(type)
        parcel.writeString(redirectUri)
        parcel.writeString(auth)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UnauthorizedEntity> = object : Parcelable.Creator<UnauthorizedEntity> {
            override fun createFromParcel(source: Parcel): UnauthorizedEntity = UnauthorizedEntity(source.readString(),
                    source.readString(), source.readString(), source.readString())

            override fun newArray(size: Int): Array<UnauthorizedEntity?> = arrayOfNulls(size)
        }
    }
}
