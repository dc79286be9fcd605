package com.ixrodex.notifications.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A push message: pid is the notification id, mid the meeting id, link "<page>/<url>" or an app url.
 */
class PushEntity() : Parcelable {
    var pid: String = ""
    var link: String = ""
    var mid: String = ""

    constructor(parcel: Parcel) : this() {
        pid = parcel.readString() ?: ""
        link = parcel.readString() ?: ""
        mid = parcel.readString() ?: ""
    }

    /** The page code of the link, e.g. "p_news_detail" for "p_news_detail/42". */
    fun link2Page(): String = link.substringBefore('/')

    /** What follows the page code, e.g. "42" for "p_news_detail/42"; empty when there is none. */
    fun link2Url(): String = link.substringAfter('/', "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pid)
        parcel.writeString(link)
        parcel.writeString(mid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PushEntity> {
        override fun createFromParcel(parcel: Parcel): PushEntity = PushEntity(parcel)
        override fun newArray(size: Int): Array<PushEntity?> = arrayOfNulls(size)
    }
}
