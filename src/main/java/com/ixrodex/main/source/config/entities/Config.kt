/*
 * Carries the app's configuration (links, domain lists, SSO suffixes and nested sections) between
 * Android components as a Parcelable. writeToParcel writes fields in a fixed order, and the Parcel
 * constructor must read them back in exactly that order, so the two change together. CREATOR is
 * how Android rebuilds an instance.
 */
package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

data class Config(
    var beaconSignal: Int = 0,
    var contentLabel: ContentLabel = ContentLabel(),
    var pageTitle: PageTitle = PageTitle(),
    var slideOutMenu: SlideOutMenu = SlideOutMenu(),
    var sparkLink: String = "",
    var ssoLink: String = "",
    var ssoSubffix: ArrayList<String> = ArrayList(),
    var support: Support = Support(),
    var terms: Terms = Terms(),
    var videoUploadUrl: String = "",
    var recruiterDomain: String = "",
    var studentDomain: String = "student.com",
    var videoStatusUrl: String = "",
    var releaseNotesLink: String = ""
): Parcelable {
    /**
     * Each `!!` throws if a nested object or string comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(ContentLabel::class.java.classLoader)!!,
        parcel.readParcelable(PageTitle::class.java.classLoader)!!,
        parcel.readParcelable(SlideOutMenu::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        arrayListOf<String>().apply {
            // The list is stored as its size followed by that many strings, so two suffixes are
            // written as 2, "a", "b" and read back the same way.
            repeat(parcel.readInt()) {
                add(parcel.readString()!!)
            }
        },
        parcel.readParcelable(Support::class.java.classLoader)!!,
        terms = Terms.CREATOR.createFromParcel(parcel),
        videoUploadUrl = parcel.readString()!!,
        recruiterDomain = parcel.readString()!!,
        studentDomain = parcel.readString()!!,
        videoStatusUrl = parcel.readString()!!,
        releaseNotesLink = parcel.readString()!!,
    ){
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(beaconSignal)
        parcel.writeParcelable(contentLabel, flags)
        parcel.writeParcelable(pageTitle, flags)
        parcel.writeParcelable(slideOutMenu, flags)
        parcel.writeString(sparkLink)
        parcel.writeString(ssoLink)
        parcel.writeInt(ssoSubffix.size)
        ssoSubffix.forEach { parcel.writeString(it) }
        parcel.writeParcelable(support, flags)
        // This must stay a direct call, matching the CREATOR read in the constructor.
        terms.writeToParcel(parcel, 0)
        parcel.writeString(videoUploadUrl)
        parcel.writeString(recruiterDomain)
        parcel.writeString(studentDomain)
        parcel.writeString(videoStatusUrl)
        parcel.writeString(releaseNotesLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }

}
