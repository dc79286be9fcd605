/*
 * Pairs a map with its resources for passing in a Parcel. The map is written inline, followed by a
 * count and then each resource, and Creator reads them back in that same order.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class MapResourceEntity(
  val mapInfo: MapEntity,
  val resources: List<ResourceEntity>,
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // This writes the fields directly, with no class name in front, so the reader must call
    // MapEntity.CREATOR rather than readParcelable.
    mapInfo.writeToParcel(parcel, 0)
    parcel.writeInt(resources.size)
    resources.forEach {
      parcel.writeParcelable(it, flags)
    }
  }

  class Creator : Parcelable.Creator<MapResourceEntity> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): MapResourceEntity {
      val mapInfo = MapEntity.CREATOR.createFromParcel(parcel)
      val size = parcel.readInt()
      val resources: MutableList<ResourceEntity?> =
        ArrayList<ResourceEntity?>(size).apply {
          for (i in 0 until size) {
            // writeParcelable stores each resource's class name first. readParcelable uses it with
            // this class's loader, and the cast allows null.
            this.add(parcel.readParcelable<Parcelable>(MapResourceEntity::class.java.classLoader) as ResourceEntity?)
          }
        }
      // The cast is unchecked, so null entries can end up in the list.
      return MapResourceEntity(mapInfo, resources as List<ResourceEntity>)
    }

    override fun newArray(size: Int): Array<MapResourceEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }
}
