/*
 * A two-string meeting record passed through a Parcel. text is written before id and read back in
 * the same order. Both fields are non-null, which is why !! is used on read.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

data class OnlineMeetingEntity(
  val text: String = "",
  val id: String = "",
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(text)
    parcel.writeString(id)
  }

  class Creator : Parcelable.Creator<OnlineMeetingEntity> {
    override fun createFromParcel(parcel: Parcel): OnlineMeetingEntity {
      // Arguments are evaluated left to right, so the first readString fills text and the second
      // fills id.
      return OnlineMeetingEntity(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<OnlineMeetingEntity?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR = Creator()
  }
}
