package com.cyrozo.ixrodex.temp.agenda

import android.os.Parcelable
import com.cyrozo.ixrodex.temp.agenda.detail.Guest
import kotlinx.android.parcel.Parcelize

/**
 * One agenda session as the agenda list sends it. Times are "yyyy-MM-dd'T'HH:mm:ss" in UTC;
 * timezone is the session venue's zone (used with multiple venues).
 */
@Parcelize
data class AgendaVo(
    val id: String = "",
    val name: String = "",
    val startDateTime: String = "",
    val endDateTime: String = "",
    val timezone: String? = null,
    val room: String? = null,
    val roomId: String? = null,
    val sessionId: String = "",
    val duration: String = "",
    val description: String? = null,
    val leaders: List<Leader>? = null,
    var isAdded: Boolean = false
) : Parcelable {
    @Parcelize
    data class Leader(
        val id: String = "",
        val name: String = "",
        val title: String? = null,
        val image: String? = null
    ) : Parcelable
}

/**
 * A session's detail page: the session, whether it is in my agenda (and reminded), and my guest.
 */
@Parcelize
data class AgendaDetailVo(
    val agenda: AgendaVo = AgendaVo(),
    val isAdded: Boolean = false,
    val isReminded: Boolean = false,
    val guest: Guest? = null
) : Parcelable

/**
 * With multiple venues each session shows in its venue's time zone (the meeting's useMultiVenue).
 */
val useMultiVenue: Boolean
    get() = com.ixrodex.utils.GlobalHelper.meeting?.useMultiLocation == true
