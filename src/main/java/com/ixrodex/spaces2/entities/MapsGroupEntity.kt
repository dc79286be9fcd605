/*
 * Carries a building's map group and its floors through a Parcel. Three strings come first, then a
 * presence flag, then the floor count and each floor written inline by MapEntity. Creator reads
 * the same sequence, so a null floors list comes back as null and an empty list comes back empty.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class MapsGroupEntity(
  var externalId: String? = null,
  var buildingName: String? = null,
  var id: String? = null,
  var floors: List<MapEntity>? = null,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.run {
      writeString(externalId)
      writeString(buildingName)
      writeString(id)
      // Presence flag first, then the size and the floors themselves
      if (floors != null) {
        writeInt(1)
        writeInt(floors!!.size)
        floors!!.forEach {
          it.writeToParcel(parcel, 0)
        }
      } else {
        writeInt(0)
      }
    }
  }

  class Creator : Parcelable.Creator<MapsGroupEntity> {
    override fun createFromParcel(parcel: Parcel): MapsGroupEntity {
      val externalId = parcel.readString()
      val buildingName = parcel.readString()
      val id = parcel.readString()
      val floors = if (parcel.readInt() != 0) {
        mutableListOf<MapEntity>().apply {
          // The range is built once, so the count is read a single time before the loop and is not
          // re-read on each pass.
          for (i in 0 until parcel.readInt()) {
            this.add(MapEntity.CREATOR.createFromParcel(parcel))
          }
        }
      } else null
      return MapsGroupEntity(
        externalId,
        buildingName,
        id,
        floors
      )
    }

    override fun newArray(size: Int): Array<MapsGroupEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }
}
