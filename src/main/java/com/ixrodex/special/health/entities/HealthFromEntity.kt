/*
 * Server reply for the health form. It is Parcelable, so it can be stored in a Bundle.
 */
package com.ixrodex.special.health.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HealthFromEntity(
        val status: String,
        val status_color: String,
        val issued_desc: String,
        val expires_desc: String,
        val qrcode: String,
        val qrcode_desc: String
) : Parcelable
