package com.v6.data.response

import android.os.Parcel
import android.os.Parcelable

/**
 * What the admin may target and link when sending a notification.
 */
class SendNotificationInfo {

    var participantType: ArrayList<ParticipantTypeBean> = arrayListOf()
    var linkType: ArrayList<LinkTypeBean> = arrayListOf()

    /** A participant group a notification can be sent to. */
    class ParticipantTypeBean {
        var id: String = ""
        var name: String = ""
    }

    /** A link a notification can carry; url, when set, lists the items of this kind to pick from. */
    class LinkTypeBean() : Parcelable {
        var id: String = ""
        var name: String = ""
        var url: String = ""

        constructor(parcel: Parcel) : this() {
            id = parcel.readString() ?: ""
            name = parcel.readString() ?: ""
            url = parcel.readString() ?: ""
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(url)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LinkTypeBean> {
                override fun createFromParcel(parcel: Parcel) = LinkTypeBean(parcel)
                override fun newArray(size: Int) = arrayOfNulls<LinkTypeBean>(size)
            }
        }
    }
}
