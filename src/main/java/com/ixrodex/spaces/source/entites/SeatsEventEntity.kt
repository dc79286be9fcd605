package com.ixrodex.spaces.source.entites

import com.melvetix.common.ext.isNumeric
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.common.ext.toZonedDateTime
import org.threeten.bp.ZonedDateTime

/**
 * A desk reservation of the user: the seat, its place in its zone (zone_seat_index of
 * zone_seat_num desks) and the reserved time (start and end as epoch millis or date-time text).
 */
class SeatsEventEntity(
    var reservation_id: String? = null,
    var seat_id: String? = null,
    var seat_name: String? = null,
    var location: String? = null,
    var zone_seat_index: String = "",
    var zone_seat_num: String = "",
    var meridian_id: String? = null,
    var start: String? = null,
    var end: String? = null
) {

    fun start2ZonedDateTime(): ZonedDateTime? = start?.toMillis()?.toZonedDateTime()

    fun end2ZonedDateTime(): ZonedDateTime? = end?.toMillis()?.toZonedDateTime()

    // Epoch millis as they are, else the offset pattern, else the plain pattern as UTC; null if none fits.
    private fun String.toMillis(): Long? = when {
        isNumeric() -> toLong()
        else -> toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ").takeIf { it != 0L }
            ?: toEpochMilli("yyyy-MM-dd HH:mm:ss").takeIf { it != 0L }
    }
}
