package com.melvetix.resolver.media

import android.os.Parcel
import android.os.Parcelable

/**
 * A picture or video of the device's media store: its id, file path (data), mime type and when it
 * was added (epoch seconds).
 */
open class BasicMediaEntity(
    val id: Long,
    val data: String,
    val mimeType: String,
    val dateAdded: Long
) : Parcelable {

    protected constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(data)
        parcel.writeString(mimeType)
        parcel.writeLong(dateAdded)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BasicMediaEntity> {
        override fun createFromParcel(parcel: Parcel): BasicMediaEntity = BasicMediaEntity(parcel)
        override fun newArray(size: Int): Array<BasicMediaEntity?> = arrayOfNulls(size)
    }
}
