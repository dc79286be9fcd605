package com.ixrodex.podcast.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One episode of a podcast.
 */
data class NewsArrItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("dateCreated")
    val dateCreated: String = "",
    @SerializedName("duration")
    val duration: Float = 0f,
    @SerializedName("episodeIndex")
    val episodeIndex: Int = 0,
    @SerializedName("source_url")
    val sourceUrl: String = "",
    @SerializedName("file_url")
    val fileUrl: String = "",
    @SerializedName("isPlayed")
    var isPlayed: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(dateCreated)
        parcel.writeFloat(duration)
        parcel.writeInt(episodeIndex)
        parcel.writeString(sourceUrl)
        parcel.writeString(fileUrl)
        parcel.writeInt(if (isPlayed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewsArrItem> {
        override fun createFromParcel(parcel: Parcel): NewsArrItem = NewsArrItem(parcel)

        override fun newArray(size: Int): Array<NewsArrItem?> = arrayOfNulls(size)
    }
}
