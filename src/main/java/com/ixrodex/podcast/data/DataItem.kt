package com.ixrodex.podcast.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One podcast (series) with its episodes and whether the user subscribes to it.
 */
data class DataItem(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("dateCreated")
    val dateCreated: String? = null,
    @SerializedName("newsArr")
    val newsArr: ArrayList<NewsArrItem>? = null,
    @SerializedName("isSubscribe")
    var isSubscribe: Boolean = false
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; the episode list has a null flag and a count.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() > 0) {
            val list = ArrayList<NewsArrItem>()
            repeat(parcel.readInt()) {
                list.add(NewsArrItem.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readInt() == 1
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(dateCreated)
        if (newsArr != null) {
            parcel.writeInt(1)
            parcel.writeInt(newsArr.size)
            newsArr.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isSubscribe) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem = DataItem(parcel)

        override fun newArray(size: Int): Array<DataItem?> = arrayOfNulls(size)
    }
}
