/*
 * Carries one map's details across Android Parcels. writeToParcel writes the eleven strings in
 * declaration order, and Creator reads them back by position, so the two lists must stay in the
 * same order. max_zoom, height and width are non-null, so they are read back with !!.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class MapEntity(
  var name: String? = null,
  var url: String? = null,
  var resourceId: String? = null,
  var max_zoom: String = "",
  var height: String = "",
  var width: String = "",
  var externalId: String? = null,
  var lastModified: String? = "",
  var id: String? = null,
  var buildingId: String? = null,
  var buildingName: String? = null,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeString(name)
      writeString(url)
      writeString(resourceId)
      writeString(max_zoom)
      writeString(height)
      writeString(width)
      writeString(externalId)
      writeString(lastModified)
      writeString(id)
      writeString(buildingId)
      writeString(buildingName)
    }
  }

  class Creator : Parcelable.Creator<MapEntity> {
    override fun createFromParcel(parcel: Parcel): MapEntity {
      return MapEntity(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<MapEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }
}
