/*
 * Holds one banner entry and flattens it to an Android Parcel as six strings written in
 * declaration order. Creator reads them back in the same order, and the @JvmField companion field
 * exposes it as the static CREATOR that Android looks up.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

data class Banners(
    var image: String = "",
    var image2: String? = null,
    var name: String = "",
    var link: String = "",
    var id: String = "",
    var type: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(image)
            writeString(image2)
            writeString(name)
            writeString(link)
            writeString(id)
            writeString(type)
        }
    }

    class Creator : Parcelable.Creator<Banners> {
        /**
         * Only image2 may come back null; any other field read as null makes !! throw a
         * NullPointerException.
         */
        override fun createFromParcel(source: Parcel): Banners {
            return Banners(
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Banners?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banners> = Creator()
    }
}
