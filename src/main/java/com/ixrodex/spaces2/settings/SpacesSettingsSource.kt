/*
 * Builds the list of entries for the spaces settings screen, each holding a color, an icon
 * resource id stored as a decimal string, a route path, and a localized title and description.
 * Entries are Parcelable so they can be put in an Intent or Bundle. writeToParcel and the Creator
 * must handle fields in the same order, an int then four strings. localSettingsSource resolves
 * colors and strings through the held context on every call.
 */
package com.ixrodex.spaces2.settings

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.melvetix.common.ext.color
import com.melvetix.common.ext.string

class SpacesSettingsSource(val context: Context) {

    /**
     * Settings source data struct
     */
    data class SettingsItemEntity(
        val color: Int,
        val icon: String,
        val action: String,
        val title: String,
        val desc: String
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * The write order here must match createFromParcel exactly: color, icon, action, title,
         * desc.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(color)
                writeString(icon)
                writeString(action)
                writeString(title)
                writeString(desc)
            }
        }

        class Creator : Parcelable.Creator<SettingsItemEntity> {
            /**
             * Reads fields in write order, and each !! throws NullPointerException if the parcel
             * holds a null string where a field is expected.
             */
            override fun createFromParcel(source: Parcel): SettingsItemEntity {
                return SettingsItemEntity(
                    source.readInt(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SettingsItemEntity?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SettingsItemEntity> = Creator()
        }
    }

    /**
     * Load local source data
     */
    fun localSettingsSource(): ArrayList<SettingsItemEntity> {
        // A fresh mutable list is built on each call, and the returned list holds only the office
        // entry.
        val res = arrayListOf<SettingsItemEntity>()
        // The icon is the drawable id turned into a decimal string, so readers must parse it back
        // with toInt before loading the drawable.
        res.add(SettingsItemEntity(
            color = color(context, R.color.spaces_settings_my_office),
            icon = R.drawable.spaces_setting_item_office.toString(),
            action = SimpleRouter.P_SCHEDULING_OFFICE.path,
            title = string(context, R.string.spaces_settings_home_location),
            desc = string(context, R.string.spaces_settings_home_location_desc)
        ))
        // The calendar entry is built but not added to the list
        SettingsItemEntity(
            color = color(context, R.color.spaces_settings_my_calendar),
            icon = R.drawable.spaces_setting_item_calendar.toString(),
            action = SimpleRouter.P_SCHEDULING_SYNCED.path,
            title = string(context, R.string.spaces_settings_home_calendar),
            desc = string(context, R.string.spaces_settings_home_calendar_desc)
        )
        return res
    }
}
