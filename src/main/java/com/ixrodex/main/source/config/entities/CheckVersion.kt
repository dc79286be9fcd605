/*
 * Holds version-check settings for both platforms and decides whether the installed Android build
 * is older than the required minimum or the latest release. The installed version is read from the
 * app_version string resource with its first character dropped. Each dotted version is packed into
 * a single Long before the two are compared. The six strings go into and out of a Parcel in
 * constructor order.
 */
package com.ixrodex.main.source.config.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.ixrodex.R

data class CheckVersion(
        val iosMinVersion: String = "3.0.0",
        val androidCurrentVersion: String = "0.9.5",
        val iosCurrentVersion: String = "",
        val androidLink: String = "",
        var androidMinVersion: String = "",
        val iosLink: String = ""
): Parcelable {
    fun isBelowMiniVersion(context: Context): Boolean {
        // A value such as "v1.2.3" becomes ["1","2","3"].
        val currentVersion = context.getString(R.string.app_version).substring(1, context.getString(R.string.app_version).length)
                .split("\\.".toRegex()).toTypedArray()
        val minVersion = androidMinVersion.split("\\.".toRegex()).toTypedArray()
        return getVersionNumber(currentVersion) < getVersionNumber(minVersion)
    }
    fun isBelowLatestVersion(context: Context): Boolean {
        val currentVersion = context.getString(R.string.app_version).substring(1, context.getString(R.string.app_version).length)
                .split("\\.".toRegex()).toTypedArray()
        val minVersion = androidCurrentVersion.split("\\.".toRegex()).toTypedArray()
        return getVersionNumber(currentVersion) < getVersionNumber(minVersion)
    }
    private fun getVersionNumber(version: Array<String>): Long {
        return try {
            // For 1.2.3 this gives 1*1000000 + 2*10000 + 3 = 1020003; the order holds only while
            // minor stays below 100 and patch below 10000.
            version[0].toInt() * 1000000L + version[1].toInt() * 10000L + version[2].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
    class Creator : Parcelable.Creator<CheckVersion> {
        /**
         * Reads in the same order writeToParcel writes; a null string throws.
         */
        override fun createFromParcel(parcel: Parcel): CheckVersion = CheckVersion(parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        override fun newArray(size: Int): Array<CheckVersion?> = arrayOfNulls(size)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CheckVersion> = Creator()
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, p1: Int) = parcel.run {
        writeString(iosMinVersion)
        writeString(androidCurrentVersion)
        writeString(iosCurrentVersion)
        writeString(androidLink)
        writeString(androidMinVersion)
        writeString(iosLink)
    }
}
