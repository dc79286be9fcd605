/*
 * Carries one page of news results between Android components as a Parcelable: page index, page
 * size, total count and a list of NewsEntity items. The list is flattened as its count followed by
 * each item written inline. The reader consumes exactly that many items through
 * NewsEntity.CREATOR.
 */
package com.ixrodex.news.source.entities

import android.os.Parcel
import android.os.Parcelable

data class NewsEntities(
    var pageIndex: Int = 0,
    var pageSize: Int = 0,
    var total: Int = 0,
    var data: ArrayList<NewsEntity> = arrayListOf()
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(pageIndex)
            writeInt(pageSize)
            writeInt(total)
            // The count goes first so the reader knows how many records follow: three items write
            // 3 and then three NewsEntity records, while an empty list writes only 0.
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NewsEntities> {
        override fun createFromParcel(parcel: Parcel): NewsEntities {
            val pageIndex = parcel.readInt()
            val pageSize = parcel.readInt()
            val total = parcel.readInt()
            val size = parcel.readInt()
            val data = arrayListOf<NewsEntity>().apply {
                for (i in 0 until size) {
                    // Each NewsEntity record is read straight from the shared parcel, so
                    // NewsEntity must read back exactly the fields it writes or every later item
                    // is misaligned.
                    add(NewsEntity.CREATOR.createFromParcel(parcel))
                }
            }
            return NewsEntities(pageIndex, pageSize, total, data)
        }

        override fun newArray(size: Int): Array<NewsEntities?> {
            return arrayOfNulls(size)
        }
    }
}
