/*
 * Describes one seat booking with its location and its start and end times, and keeps those times
 * as strings. All thirteen fields are parceled in constructor order. start2ZonedDateTime and
 * end2ZonedDateTime turn the stored strings into epoch milliseconds through the member
 * String.toEpochMilli. They try a numeric value first and then two date patterns in turn.
 */
package com.ixrodex.spaces.entity

import android.os.Parcel
import android.os.Parcelable
import com.melvetix.common.ext.isNumeric
import com.melvetix.common.ext.toEpochMilli
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class SeatsBookEntity(
    var roomImage: String? = null,
    var seat_name: String? = null,
    var campusName: String? = null,
    var buildingName: String? = null,
    var resourceId: String? = null,
    var start: String? = null,
    var externalId: String? = null,
    var end: String? = null,
    var seat_id: String? = null,
    var reservation_id: String? = null,
    var buildingId: String? = null,
    var floorName : String? = null,
    var buildingExternalId : String? = null

) : Parcelable {


    // Accepts epoch millis, an ISO-like timestamp with offset, or a plain UTC date-time; 0 if none parse.
    fun start2ZonedDateTime():Long{
        // A numeric string is taken as epoch milliseconds directly, so "12345" returns 12345L; the
        // ?. check means start is non-null whenever this branch runs.
        return if (this.start?.isNumeric() == true){
            start!!.toLong()
        }else{
            // Inside this class the call resolves to the member extension below rather than the
            // imported toEpochMilli. A 0 result means the offset pattern failed, so the plain
            // pattern is tried next and read as UTC; if both fail the method returns 0.
            var time = this.start?.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ") ?: 0L
            if (time== 0L){
                time = start?.toEpochMilli("yyyy-MM-dd HH:mm:ss") ?: 0L
            }
            time
        }
    }


    fun end2ZonedDateTime():Long{
        // Same order of attempts as start2ZonedDateTime, applied to end.
        return if (this.end?.isNumeric() == true){
            end!!.toLong()
        }else{
            var time = this.end?.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ") ?: 0L
            if (time== 0L){
                time = end?.toEpochMilli("yyyy-MM-dd HH:mm:ss") ?: 0L
            }
            time
        }
    }


    /**
     * Parses with the given pattern and UTC as the formatter's zone, then converts to epoch
     * milliseconds. Any pattern or parse error is printed and mapped to 0, so 0 also means failure
     * to the two callers above.
     */
    fun String.toEpochMilli(format : String):Long{
        return try {
            val formatter = DateTimeFormatter.ofPattern(format)
            val time = ZonedDateTime.parse(this, formatter.withZone(ZoneId.of("UTC")))
            time.toEpochMilli()
        }catch (e : Exception){
            e.printStackTrace()
            0L
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the thirteen reads in createFromParcel, because Parcel values are
     * positional.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomImage)
        parcel.writeString(seat_name)
        parcel.writeString(campusName)
        parcel.writeString(buildingName)
        parcel.writeString(resourceId)
        parcel.writeString(start)
        parcel.writeString(externalId)
        parcel.writeString(end)
        parcel.writeString(seat_id)
        parcel.writeString(reservation_id)
        parcel.writeString(buildingId)
        parcel.writeString(floorName)
        parcel.writeString(buildingExternalId)
    }

    /**
     * A companion named CREATOR becomes the static field that Android looks up to rebuild this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<SeatsBookEntity> {
        override fun createFromParcel(parcel: Parcel): SeatsBookEntity? {
            return SeatsBookEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SeatsBookEntity?> {
            return arrayOfNulls(size)
        }
    }


}
