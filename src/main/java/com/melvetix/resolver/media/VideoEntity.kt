/*
 * Extends BasicMediaEntity with a duration and its own parcel format: the base fields in the base
 * order, then the duration.
 */
package com.melvetix.resolver.media

import android.os.Parcel
import android.os.Parcelable

/**
 * A video of the device's media store; duration in milliseconds.
 */
class VideoEntity(id: Long, data: String, mimeType: String, dateAdded: Long, val duration: Long) :
    BasicMediaEntity(id, data, mimeType, dateAdded) {

    /**
     * Reads in exactly the order writeToParcel writes, the four base fields and then the duration,
     * so the two must change together.
     */
    private constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong(), parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<VideoEntity> {
        override fun createFromParcel(parcel: Parcel): VideoEntity = VideoEntity(parcel)
        override fun newArray(size: Int): Array<VideoEntity?> = arrayOfNulls(size)
    }
}
