/*
 * Holds one electronic content record so Android can pass it between components as a Parcelable.
 * The record covers access restriction, descriptive text, file type, sharing flag, source, link,
 * type and id. A Parcel stores values by position only, so writeToParcel and
 * CREATOR.createFromParcel must keep the same field order.
 */
package com.ixrodex.networks.nfc.source.entities

import android.os.Parcel
import android.os.Parcelable

class EContentEntity(
    var isRestrictAccess: Boolean = false,
    var restrictAccessEmail: String? = null,
    var description: String? = null,
    var title: String? = null,
    var fileType: String? = null,
    var isShare: Boolean = false,
    var source: String? = null,
    var link: String? = null,
    var type: String? = null,
    var id: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The Boolean is stored as an int, 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isRestrictAccess) 0x01 else 0x00)
            writeString(restrictAccessEmail)
            writeString(description)
            writeString(title)
            writeString(fileType)
            writeInt(if (isShare) 0x01 else 0x00)
            writeString(source)
            writeString(link)
            writeString(type)
            writeString(id)
        }
    }

    companion object CREATOR : Parcelable.Creator<EContentEntity> {
        /**
         * Arguments are positional and must match the write order exactly: swapping two readString
         * calls would silently put, say, the title into description. Null strings round-trip
         * because writeString and readString both carry null.
         */
        override fun createFromParcel(parcel: Parcel): EContentEntity {
            return EContentEntity(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EContentEntity?> {
            return arrayOfNulls(size)
        }
    }
}
