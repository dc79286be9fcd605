/*
 * Holds the display and action data for one restaurant and lets Android pass it between components
 * as a Parcelable. The parcel constructor reads the fields in exactly the order that writeToParcel
 * writes them. CREATOR hands that constructor to the framework when an instance is unparcelled.
 */
package com.ixrodex.infos.source.entities.dining

import android.os.Parcel
import android.os.Parcelable

data class RestaurantsEntity constructor(
    val restaurantLogo: String = "",
    val restaurantName: String = "",
    val restaurantDesc: String = "",
    val restaurantDetailDesc: String = "",
    val restaurantOpenTime: String = "",
    val restaurantOpenDate: String = "",
    val menu: ArrayList<MenuEntity> = arrayListOf(),
    val roomID: String = "",
    val action: String = "",
    val actionName: String? = "",
    val directionName: String? = "",
    val directionAction: String? = ""
) : Parcelable {
    /**
     * A null string read back becomes an empty string, so the three nullable fields return as ""
     * rather than null after a round trip. A missing menu list becomes an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createTypedArrayList(MenuEntity) ?: arrayListOf(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(restaurantLogo)
        parcel.writeString(restaurantName)
        parcel.writeString(restaurantDesc)
        parcel.writeString(restaurantDetailDesc)
        parcel.writeString(restaurantOpenTime)
        parcel.writeString(restaurantOpenDate)
        // The menu sits between the six restaurant strings and roomID, and the reader calls
        // createTypedArrayList at the same position, so moving either call shifts every field read
        // after it.
        parcel.writeTypedList(menu)
        parcel.writeString(roomID)
        parcel.writeString(action)
        parcel.writeString(actionName)
        parcel.writeString(directionName)
        parcel.writeString(directionAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestaurantsEntity> {
        override fun createFromParcel(parcel: Parcel): RestaurantsEntity {
            return RestaurantsEntity(parcel)
        }

        /**
         * The framework calls this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<RestaurantsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
