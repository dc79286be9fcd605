package com.ixrodex.podcast.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One episode in the user's playlist; source is the audio url.
 */
data class PlayListItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("podcastName")
    val podcastName: String? = null,
    @SerializedName("dateCreated")
    val dateCreated: String = "",
    @SerializedName("index")
    val index: Int = 0,
    @SerializedName("duration")
    val duration: Float = 0f,
    @SerializedName("source")
    val source: String = "",
    @SerializedName("isPlayed")
    var isPlayed: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readString() ?: "",
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(podcastName)
        parcel.writeString(dateCreated)
        parcel.writeInt(index)
        parcel.writeFloat(duration)
        parcel.writeString(source)
        parcel.writeInt(if (isPlayed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlayListItem> {
        override fun createFromParcel(parcel: Parcel): PlayListItem = PlayListItem(parcel)

        override fun newArray(size: Int): Array<PlayListItem?> = arrayOfNulls(size)
    }
}
