/*
 * Wraps an id and a display string as a picker entry that can be passed through a Parcel. The
 * Parcel constructor reads the two strings in the order writeToParcel writes them, id then value,
 * and turns a null read into an empty string.
 */
package com.v6.data.response

import android.os.Parcel
import android.os.Parcelable

import com.v6.widget.select.PickerEntity

/**
 * 获取Concierge 决定性问题数据列表
 */
data class ConciergeOptionsRes constructor(internal val id: String, val value: String): PickerEntity, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()?:"",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The picker shows the value text, while getId returns the id.
     */
    override fun getName(): String {
        return value
    }

    override fun getId(): String {
        return id
    }

    companion object CREATOR : Parcelable.Creator<ConciergeOptionsRes> {
        override fun createFromParcel(parcel: Parcel): ConciergeOptionsRes {
            return ConciergeOptionsRes(parcel)
        }

        override fun newArray(size: Int): Array<ConciergeOptionsRes?> {
            return arrayOfNulls(size)
        }
    }
}
