/*
 * Holds an optional busy flag and an optional list of busy intervals, parcelled with explicit
 * presence markers so that null survives the round trip. writeToParcel and
 * Creator.createFromParcel must agree on the layout: flag marker, flag value, list marker, size,
 * then each interval as ParticipantsFreeBusyEntity writes it.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

data class ParticipantsStatusEntity (
    val busy:Boolean? = null,
    val busy_time:List<ParticipantsFreeBusyEntity>? = null
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout for busy: true writes 1,1, false writes 1,0 and null writes a single 0, so the
        // reader checks the marker before it reads a value.
        if (busy != null){
            parcel.writeInt(1)
            parcel.writeInt(if (busy)1 else 0)
        }else{
            parcel.writeInt(0)
        }
        // An empty list writes 1 and then size 0, and it reads back as an empty list rather than
        // as null, since null writes only 0.
        if (busy_time != null){

            parcel.writeInt(1)
            parcel.writeInt(busy_time.size)
            for (busy in busy_time){
                busy.writeToParcel(parcel , 0)
            }

        }else{
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ParticipantsStatusEntity> {
        override fun createFromParcel(parcel: Parcel): ParticipantsStatusEntity {
            var b:Boolean? = null
            // b stays null when the marker is 0; otherwise any non-zero value means true.
            if (parcel.readInt() != 0)b = parcel.readInt() != 0
            var p:ArrayList<ParticipantsFreeBusyEntity>? = null
            if (parcel.readInt() != 0){
                var len = parcel.readInt()
                p = ArrayList(len)
                // Reads exactly len entries; a size of 2, for example, gives two intervals, and
                // each consumes two strings.
                while (len != 0){
                    p.add(ParticipantsFreeBusyEntity.CREATOR.createFromParcel(parcel))
                    len --
                }
            }
            return ParticipantsStatusEntity(b , p)
        }

        override fun newArray(size: Int): Array<ParticipantsStatusEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantsStatusEntity> = Creator()
    }

}
