/*
 * Carries one content item's fields and converts it to and from an Android Parcel so it can pass
 * between components. writeToParcel writes the fields in a fixed sequence, and the private Parcel
 * constructor reads them back in exactly that sequence, so the two must always change together.
 * The nullable duration and play list are each preceded by a 1/0 presence flag, and every list is
 * preceded by its size. Read-only properties classify the item from its type, entitlement and play
 * list. CREATOR hands Android the Creator that rebuilds instances.
 */
package com.ixrodex.news.source.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.podcast.data.PlayListItem

class NewsEntity
constructor(
    var overview: String = "",
    var likes: Int = 0,
    var fullContent: String? = "",
    var pollId: String = "",
    var timezone: String = "",
    var canonicalUrl: String = "",
    var title: String = "",
    var id: String = "",
    var source: String = "",
    var authorName: String? = "",
    var authorCompany: String = "",
    var contentType: Long = 0,
    var description: String = "",
    var lastModified: String = "",
    var source_url: String = "",
    var file_url: String = "",
    var thumbnailImage: String = "",
    var dateCreated: String = "",
    var contentImage: String? = "",
    var entryType: String = "",
    var isLike: Boolean = false,
    var articleDate: String = "",
    var url: String? = "",
    var contentTypeLogo: String? = "",
    var region: String = "",
    var authorProfile: String? = "",
    var contentTypeName: String = "",
    var published: Boolean = false,
    var authorTitle: String = "",
    var entitlement: String = "",
    var duration: Float? = 0f,
    var type: String = "",
    var message: String = "",
    var result: String = "",
    var comments: ArrayList<Comment> = arrayListOf(),
    var internalIcon: String = "",
    var isSocial: Boolean = false,
    var isSaved: Boolean = false,
    var isRated: Boolean = false,
    var is_subscribe: Boolean = false,
    var isPlayList: Boolean = false,
    var rate: Float = 0f,
    var userLastRate: Float = 0f,
    var moreInfoLabel: String = "Read More",
    var relatedContents: List<RelatedContents> = arrayListOf(),
    var relatedEContents: List<EcontentItemVo> = arrayListOf(),
    var series: SeriesItem = SeriesItem(),
    var econtentLabel: String = "",
    var twitterMetaText: String = "",
    var willPlayList: ArrayList<PlayListItem>? = arrayListOf(),
    var episodeIndex: String? = ""
) : Parcelable {

    // Each read fills the next parameter of the primary constructor in order, matching
    // writeToParcel's write order. Fields declared non-null use readString()!!, while nullable
    // ones such as fullContent, authorName, url and episodeIndex use plain readString so a written
    // null comes back as null.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<Comment>().apply {
            // The count written just before the comments decides how many elements follow; a null
            // element read back throws at the !!.
            val size = parcel.readInt()
            repeat(size) {
                add(parcel.readParcelable(NewsEntity::class.java.classLoader)!!)
            }
        },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!,
        ArrayList<RelatedContents>().apply {
            // Same size-then-elements layout as comments, read with this class's class loader.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(NewsEntity::class.java.classLoader)!!)
            }
        },
        ArrayList<EcontentItemVo>().apply {
            // Mirrors the relatedEContents block in writeToParcel, which comes after
            // relatedContents.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(NewsEntity::class.java.classLoader)!!)
            }
        },
        parcel.readParcelable(NewsEntity::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            // Play list items are read straight through PlayListItem.CREATOR instead of
            // readParcelable, because writeToParcel calls item.writeToParcel directly and writes
            // no class name before each item.
            ArrayList<PlayListItem>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(PlayListItem.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            // A presence flag of 0 restores null rather than an empty list, keeping the
            // distinction isFromPlayList relies on.
            null
        },
        parcel.readString()
    )

    // Case-sensitive exact match, so "Podcasts" gives false.
    val isPodcast: Boolean
        get() = "podcasts" == type

    val isInternal: Boolean
        get() = "internal" == entitlement

    // True only for these three type strings.
    val isMemberPost: Boolean
        get() = type in listOf("uImage", "uMessage", "uVideo")

    // A null willPlayList gives false because null == true is false; an empty list also gives
    // false.
    val isFromPlayList: Boolean
        get() = "podcasts" == type && willPlayList?.isNotEmpty() == true

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Write order here is the contract the Parcel constructor reads by; adding a field means
    // inserting it at the same position in both.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(overview)
        dest.writeInt(likes)
        dest.writeString(fullContent)
        dest.writeString(pollId)
        dest.writeString(timezone)
        dest.writeString(canonicalUrl)
        dest.writeString(title)
        dest.writeString(id)
        dest.writeString(source)
        dest.writeString(authorName)
        dest.writeString(authorCompany)
        dest.writeLong(contentType)
        dest.writeString(description)
        dest.writeString(lastModified)
        dest.writeString(source_url)
        dest.writeString(file_url)
        dest.writeString(thumbnailImage)
        dest.writeString(dateCreated)
        dest.writeString(contentImage)
        dest.writeString(entryType)
        dest.writeInt(if (isLike) 1 else 0)
        dest.writeString(articleDate)
        dest.writeString(url)
        dest.writeString(contentTypeLogo)
        dest.writeString(region)
        dest.writeString(authorProfile)
        dest.writeString(contentTypeName)
        dest.writeInt(if (published) 1 else 0)
        dest.writeString(authorTitle)
        dest.writeString(entitlement)
        // For example, duration 12.5f writes 1 then 12.5, while null writes only 0; the reader
        // checks the flag before reading a float.
        if (duration != null) {
            dest.writeInt(1)
            dest.writeFloat(duration!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(type)
        dest.writeString(message)
        dest.writeString(result)
        // writeParcelable stores each element's class name with its data, which readParcelable on
        // the other side needs to locate the class.
        dest.writeInt(comments.size)
        comments.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(internalIcon)
        dest.writeInt(if (isSocial) 1 else 0)
        dest.writeInt(if (isSaved) 1 else 0)
        dest.writeInt(if (isRated) 1 else 0)
        dest.writeInt(if (is_subscribe) 1 else 0)
        dest.writeInt(if (isPlayList) 1 else 0)
        dest.writeFloat(rate)
        dest.writeFloat(userLastRate)
        dest.writeString(moreInfoLabel)
        dest.writeInt(relatedContents.size)
        relatedContents.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(relatedEContents.size)
        relatedEContents.forEach {
            dest.writeParcelable(it, flags)
        }
        // series is always non-null here, matching the !! on its read.
        dest.writeParcelable(series, flags)
        dest.writeString(econtentLabel)
        dest.writeString(twitterMetaText)
        // Items are written with flags 0 and no class header, so the reader must use
        // PlayListItem.CREATOR directly rather than readParcelable.
        if (willPlayList != null) {
            dest.writeInt(1)
            dest.writeInt(willPlayList!!.size)
            willPlayList!!.forEach { item ->
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(episodeIndex)
    }

    // Delegates to the private Parcel constructor; newArray returns an all-null array of the
    // requested size.
    class Creator : Parcelable.Creator<NewsEntity> {
        override fun createFromParcel(parcel: Parcel): NewsEntity {
            return NewsEntity(parcel)
        }

        override fun newArray(size: Int): Array<NewsEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NewsEntity> = Creator()
    }

}
