package com.cyrozo.ixrodex.temp.agenda.detail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The guest (plus-one) I bring to a session.
 */
@Parcelize
data class Guest(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val company: String = ""
) : Parcelable
