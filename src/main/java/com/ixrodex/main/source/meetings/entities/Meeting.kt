/*
 * Derives feature switches, a map location and a distance from a Meeting, and carries a Meeting
 * across Android parcels. The extension functions accept a nullable receiver and pick a fixed
 * answer for null. dinningTitle reads the shared GlobalHelper.meeting rather than a parameter. The
 * parcel format is purely positional: the secondary constructor reads values back in exactly the
 * order writeToParcel writes them, then reads navigations last. Any change to one side must be
 * mirrored on the other at the same position.
 */
package com.ixrodex.main.source.meetings.entities

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.utils.GlobalHelper

/**
 * A null meeting or a null flag counts as showing the room button, although the field defaults to
 * false, so Meeting() gives false but a null meeting gives true.
 */
fun Meeting?.showRoomButton() = this?.showRoomButton ?: true

/**
 * Needs the flag to be true and at least one home icon whose action is "p_spaces"; a null flag,
 * null meeting or null icon list all give false.
 */
fun Meeting?.showDeskButton() =
    this?.showDeskButton == true && (this?.homeIcons?.any { it.action == "p_spaces" } ?: false)

/**
 * True only for a non-null meeting that shows the desk button but not the room button; since
 * showRoomButton() treats a null flag as true, showRoomButton = null also makes this false.
 */
fun Meeting?.onlyDesk() = this != null && showDeskButton() && !showRoomButton()

/**
 * The type match ignores case, so "Community" and "COMMUNITY" both count; a null meeting is never
 * a community.
 */
fun Meeting?.isCommunity() = this?.type?.equals("community", true) ?: false

/**
 * Same case-insensitive test as isCommunity, for "campus".
 */
fun Meeting?.isCampus() = this?.type?.equals("campus", true) ?: false

/**
 * Elvis binds tighter than ||, so this reads as (type is "meeting") || (type is "event"), both
 * ignoring case; null gives false.
 */
fun Meeting?.isMeeting() = this?.type?.equals("meeting", true) ?: false || this?.type?.equals("event", true) ?: false

/**
 * Needs a wayfindingId that is non-null, non-empty and not "0": "0", "" and null give false, while
 * "12" gives true.
 */
fun Meeting?.hasMapFeatures() = this?.wayfindingId?.isNotEmpty() ?: false && this?.wayfindingId != "0"

/**
 * Adds the sharing-location flag on top of the map check; a null flag counts as off.
 */
fun Meeting?.hasFriendsFeatures() = hasMapFeatures() && this?.showSharingLocation ?: false

/**
 * Parses coordinate as "latitude,longitude" into a fresh Location; "40.7,-74.0" gives latitude
 * 40.7 and longitude -74.0.
 */
fun Meeting.coordinateLocation(): Location {
    return Location("").apply {
        try {
            // Trailing empty pieces are dropped, so the default "," becomes an empty array and
            // it[0] throws before anything is set, leaving both values at 0. With "40.7," one
            // piece remains: latitude becomes 40.7, then it[1] throws and longitude stays 0.
            coordinate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().also {
                latitude = it[0].toDouble()
                longitude = it[1].toDouble()
            }
        } catch (e: Exception) {
            // A malformed coordinate leaves the location at its defaults
        }
    }
}

/**
 * Returns the straight-line distance in meters from the parsed meeting coordinate to the device;
 * with no device location it returns Float.MAX_VALUE, which compares greater than any real
 * distance.
 */
fun Meeting.distanceTo(deviceLocation: Location?): Float {
    return deviceLocation?.let { coordinateLocation().distanceTo(it) } ?: Float.MAX_VALUE
}

/**
 * Takes the label of the first entry in the current global meeting's navMenus whose action is
 * "p_dining"; with no current meeting, null navMenus or no such entry it falls back to "Dining
 * Options".
 */
fun dinningTitle(): String {
    val label = GlobalHelper.meeting?.navMenus?.firstOrNull { it.action == "p_dining" }
    return label?.label ?: "Dining Options"
}

/**
 * Every constructor parameter has a default, so Meeting() yields an empty instance. Only
 * constructor properties take part in the generated equals, hashCode, toString and copy;
 * navigations, declared in the body, is left out, so copy() returns it as null.
 */
data class  Meeting(var messageInfo : MessageInfo = MessageInfo()
                    , var sponsorLabel : String = ""
                    , var agendaNoConfirmMsg : String = ""
                    , var showConcierge : Boolean = false
                    , var endDate : String = ""
                    , var navigationTitle : String = ""
                    , var showDigitalStamp : Boolean = false
                    , var partnersPageButtonLabel : String = ""
                    , var language : String = ""
                    , var sponsorsUrl : String = ""
                    , var feedStatus : FeedStatus = FeedStatus()
                    , var type : String = ""
                    , var clientLogoUrl : String = ""
                    , var includeMemberPosts : Boolean = false
                    , var partnersIconLabel : String = ""
                    , var id : String = ""
                    , var includeActivityStream : Boolean = false
                    , var agendaReminderTurnOn : Boolean = false
                    , var clientLogo : String = ""
                    , var newsHeaderTitle : String = ""
                    , var includeAgendaTabs : Boolean = false
                    , var enableDigitalTransformation : Boolean = false
                    , var banners : List<Banners> = ArrayList()
                    , var customerProfileTurnOn : Boolean = false
                    , var showPodcast : Boolean = false
                    , var sponsorTitle : String = ""
                    , var hideEmailButton : Boolean = false
                    , var name : String = ""
                    , var myAgendaTurnOn : Boolean = false
                    , var support : Support = Support()
                    , var startDate : String = ""
                    , var venue : Venue = Venue()
                    , var displayTravelAndLogisitics : Boolean = false
                    , var useConnection : Boolean = false
                    , var timezone : String = ""
                    , var description : String = ""
                    , var gameUrl : String = ""
                    , var feedUnreadNum : Int = 0
                    , var showKlikUrl : Boolean = false
                    , var nativeSponsors : Boolean = false
                    , var specialEvent : Boolean = false
                    , var newsMemberPostHeaderTitle : String = ""
                    , var klikUrl : String = ""
                    , var allowInvisibleUpdate : Boolean = false
                    , var navigationSubTitle : String = ""
                    , var briefingInfo : String = ""
                    , var companiesUrl : String = ""
                    , var listLogo: String = ""
                    , var startTime: String = ""
                    , var agendaTimeFormat : Int = 0
                    , var partnersPageTitleLabel: String = ""
                    , var slackButton : SlackButton = SlackButton()
                    , var invisibleInApp : Boolean = false
                    , var sponsorText : String = ""
                    , var buildId : String = ""
                    , var managedVideo : Boolean = false
                    , var wayfindingId : String? = ""
                    , var newsHeaderColor : String = ""
                    , var agendaExtension : Boolean = false
                    , var homeIcons : List<HomeIcons>? = ArrayList()
                    , var navMenus : ArrayList<HomeIcons>? = ArrayList()
                    , var twitterHashtag : String = ""
                    , var meetingSubtitle1 : String = ""
                    , var meetingSubtitle2 : String = ""
                    , var endTime : String = ""
                    , var replaceRoomWithSpeaker : Boolean = false
                    , var promotion : Boolean = false
                    , var doNotConvertTimezone : Boolean = false
                    , var spaceAvailabilityMapLoadingBG: String = ""
                    , var showDeskButton: Boolean? = false
                    , var showRoomButton: Boolean? = false
                    , var coordinate: String = ","
                    , var showSharingLocation: Boolean? = false
                    , var agendaUsePlusOne: Boolean? = false
                    , var useMultiLocation: Boolean? = false
                    , var showMessage: Boolean? = false) : Parcelable {

    // Nullable lists and booleans are preceded by a presence flag
    constructor(parcel: Parcel) : this(
            MessageInfo.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(Meeting::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            ArrayList<Banners>().apply {
                // Banners are written as a count followed by each banner's own fields with no
                // class header, so they are read through Banners.CREATOR directly; a count of 0
                // gives an empty list, never null.
                repeat(parcel.readInt()) { add(Banners.CREATOR.createFromParcel(parcel)) }
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readParcelable(Meeting::class.java.classLoader)!!,
            parcel.readString()!!,
            Venue.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readParcelable(Meeting::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) ArrayList<HomeIcons>().apply {
                // homeIcons is stored as presence flag, count, then each entry via
                // writeParcelable, which prefixes the class name, hence readParcelable with a
                // class loader. Flag 1 and count 2 read two icons; flag 0 reads nothing more and
                // gives null.
                repeat(parcel.readInt()) { add(parcel.readParcelable(Meeting::class.java.classLoader)!!) }
            } else null,
            if (parcel.readInt() != 0) ArrayList<HomeIcons>().apply {
                // Same layout as homeIcons, for navMenus, which keeps its ArrayList type.
                repeat(parcel.readInt()) { add(parcel.readParcelable(Meeting::class.java.classLoader)!!) }
            } else null,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
        // navigations is a body property, so it is read after the constructor's values.
        @Suppress("UNCHECKED_CAST")
        navigations = parcel.readArrayList(Meeting::class.java.classLoader) as List<com.v6.ui.test.V62Meeting.V62Navigation>?
    }

    // Writes every constructor value in parameter order; non-null booleans become a single 1 or 0,
    // and Ints go through unchanged.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // messageInfo is written inline with no class header, matching
        // MessageInfo.CREATOR.createFromParcel on read; feedStatus, support and slackButton
        // instead go through writeParcelable and are read with readParcelable.
        messageInfo.writeToParcel(parcel, 0)
        parcel.writeString(sponsorLabel)
        parcel.writeString(agendaNoConfirmMsg)
        parcel.writeInt(if(showConcierge) 1 else 0)
        parcel.writeString(endDate)
        parcel.writeString(navigationTitle)
        parcel.writeInt(if(showDigitalStamp) 1 else 0)
        parcel.writeString(partnersPageButtonLabel)
        parcel.writeString(language)
        parcel.writeString(sponsorsUrl)
        parcel.writeParcelable(feedStatus, flags)
        parcel.writeString(type)
        parcel.writeString(clientLogoUrl)
        parcel.writeInt(if(includeMemberPosts) 1 else 0)
        parcel.writeString(partnersIconLabel)
        parcel.writeString(id)
        parcel.writeInt(if(includeActivityStream) 1 else 0)
        parcel.writeInt(if(agendaReminderTurnOn) 1 else 0)
        parcel.writeString(clientLogo)
        parcel.writeString(newsHeaderTitle)
        parcel.writeInt(if(includeAgendaTabs) 1 else 0)
        parcel.writeInt(if(enableDigitalTransformation) 1 else 0)
        // The size prefix tells the reader how many banners follow.
        parcel.writeInt(banners.size)
        for(b in banners) {
            b.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if(customerProfileTurnOn) 1 else 0)
        parcel.writeInt(if(showPodcast) 1 else 0)
        parcel.writeString(sponsorTitle)
        parcel.writeInt(if(hideEmailButton) 1 else 0)
        parcel.writeString(name)
        parcel.writeInt(if(myAgendaTurnOn) 1 else 0)
        parcel.writeParcelable(support, flags)
        parcel.writeString(startDate)
        // Venue is inline like messageInfo and must be read with Venue.CREATOR at this same
        // position.
        venue.writeToParcel(parcel, 0)
        parcel.writeInt(if(displayTravelAndLogisitics) 1 else 0)
        parcel.writeInt(if(useConnection) 1 else 0)
        parcel.writeString(timezone)
        parcel.writeString(description)
        parcel.writeString(gameUrl)
        // feedUnreadNum and agendaTimeFormat are the two plain Int values in the stream.
        parcel.writeInt(feedUnreadNum)
        parcel.writeInt(if(showKlikUrl) 1 else 0)
        parcel.writeInt(if(nativeSponsors) 1 else 0)
        parcel.writeInt(if(specialEvent) 1 else 0)
        parcel.writeString(newsMemberPostHeaderTitle)
        parcel.writeString(klikUrl)
        parcel.writeInt(if(allowInvisibleUpdate) 1 else 0)
        parcel.writeString(navigationSubTitle)
        parcel.writeString(briefingInfo)
        parcel.writeString(companiesUrl)
        parcel.writeString(listLogo)
        parcel.writeString(startTime)
        parcel.writeInt(agendaTimeFormat)
        parcel.writeString(partnersPageTitleLabel)
        parcel.writeParcelable(slackButton, flags)
        parcel.writeInt(if(invisibleInApp) 1 else 0)
        parcel.writeString(sponsorText)
        parcel.writeString(buildId)
        parcel.writeInt(if(managedVideo) 1 else 0)
        // wayfindingId may be null; writeString accepts null, and the reader uses readString()
        // without !! for this string alone.
        parcel.writeString(wayfindingId)
        parcel.writeString(newsHeaderColor)
        parcel.writeInt(if(agendaExtension) 1 else 0)
        // The let block's value is Unit, never null, so the elvis branch runs only when homeIcons
        // is null and writes a single 0 instead of flag, size and entries.
        homeIcons?. let {
            parcel.writeInt(1)
            it.size.let {
                parcel.writeInt(it)
            }
            homeIcons?.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        // Same flag, size and entries scheme as homeIcons.
        navMenus?. let {
            parcel.writeInt(1)
            it.size.let {
                parcel.writeInt(it)
            }
            navMenus?.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)
        parcel.writeString(twitterHashtag)
        parcel.writeString(meetingSubtitle1)
        parcel.writeString(meetingSubtitle2)
        parcel.writeString(endTime)
        parcel.writeInt(if(replaceRoomWithSpeaker) 1 else 0)
        parcel.writeInt(if(promotion) 1 else 0)
        parcel.writeInt(if(doNotConvertTimezone) 1 else 0)
        parcel.writeString(spaceAvailabilityMapLoadingBG)
        // Nullable booleans take two ints when set and one when null: false writes 1, 0; true
        // writes 1, 1; null writes only 0. The reader checks the first int before reading a
        // second.
        showDeskButton?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (showDeskButton!!) 1 else 0)
        } ?: parcel.writeInt(0)
        showRoomButton?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (showRoomButton!!) 1 else 0)
        } ?: parcel.writeInt(0)
        // coordinate sits between showRoomButton and showSharingLocation here and in the reader;
        // moving it on one side only would shift every later value.
        parcel.writeString(coordinate)
        showSharingLocation?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (showSharingLocation!!) 1 else 0)
        } ?: parcel.writeInt(0)
        agendaUsePlusOne?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (agendaUsePlusOne!!) 1 else 0)
        } ?: parcel.writeInt(0)
        useMultiLocation?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (useMultiLocation!!) 1 else 0)
        } ?: parcel.writeInt(0)
        showMessage?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (showMessage!!) 1 else 0)
        } ?: parcel.writeInt(0)
        // A null list writes -1 and reads back as null; the entries are Serializable.
        parcel.writeList(navigations)
    }

    /** A community's drawer entries (type, name, link), which the community shell lists. */
    var navigations: List<com.v6.ui.test.V62Meeting.V62Navigation>? = null

    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes Kotlin emit a static CREATOR field on Meeting, which
    // Android's parcel code looks up.
    companion object CREATOR : Parcelable.Creator<Meeting> {
        /**
         * Expects the parcel to be positioned at the start of a Meeting written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Meeting {
            return Meeting(parcel)
        }

        override fun newArray(size: Int): Array<Meeting?> {
            return arrayOfNulls(size)
        }
    }

}
