package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Legal links of the app: terms of use, privacy policy, the terms page and the copyright line.
 */
data class Terms(
    var appTermsOfUseLink: String = "",
    var appPrivacyPolicyLink: String = "",
    var link: String = "",
    var copyright: Copyright = Copyright()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        Copyright.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appTermsOfUseLink)
        parcel.writeString(appPrivacyPolicyLink)
        parcel.writeString(link)
        copyright.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(parcel: Parcel): Terms = Terms(parcel)

        override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
    }

    /**
     * The copyright text and the page it links to.
     */
    data class Copyright(
        var text: String = "",
        var link: String = ""
    ) : Parcelable {

        /**
         * Reads text then link, the order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(link)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Copyright> {
            override fun createFromParcel(parcel: Parcel): Copyright = Copyright(parcel)

            override fun newArray(size: Int): Array<Copyright?> = arrayOfNulls(size)
        }
    }
}
