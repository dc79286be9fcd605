/*
 * Holds one page of podcast results for Gson and carries it through an Android Parcel. The parcel
 * constructor must read total, the data flag, the item count, the items, pageIndex and pageSize in
 * exactly the order writeToParcel writes them.
 */
package com.ixrodex.podcast.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PodcastGson( // 返回 list
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("data")
    val data: ArrayList<DataItem>?,
    @SerializedName("pageIndex")
    val pageIndex: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt()>0) {
            val k = ArrayList<DataItem>()
            val count = parcel.readInt()
            repeat(count) {
                // Each item must consume exactly what DataItem.writeToParcel wrote, or the page
                // fields that follow are read from the wrong position.
                k.add(DataItem.CREATOR.createFromParcel(parcel))
            }
            k
        } else null,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        if (data != null) {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(pageIndex)
        parcel.writeInt(pageSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PodcastGson> {
        override fun createFromParcel(parcel: Parcel): PodcastGson {
            return PodcastGson(parcel)
        }

        override fun newArray(size: Int): Array<PodcastGson?> {
            return arrayOfNulls(size)
        }
    }
}
