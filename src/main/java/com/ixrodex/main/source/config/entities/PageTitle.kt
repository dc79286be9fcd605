/*
 * Carries no fields. Parcelling writes nothing, and reading gives a new empty instance through the
 * no-argument constructor.
 */
package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Page titles the server sets.
 */
class PageTitle() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PageTitle> {
        override fun createFromParcel(parcel: Parcel): PageTitle = PageTitle(parcel)

        override fun newArray(size: Int): Array<PageTitle?> = arrayOfNulls(size)
    }
}
