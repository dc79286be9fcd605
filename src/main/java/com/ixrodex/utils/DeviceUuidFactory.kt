package com.ixrodex.utils

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.ixrodex.basic.BusinessApp
import java.util.UUID

object DeviceUuidFactory {

    /**
     * The application context is resolved lazily, on the first lookup.
     */
    private val mContext: BusinessApp by lazy { businessApp() }
    private const val PREFS_FILE = "device_id.xml"

    private const val PREFS_DEVICE_ID = "device_id"

    private var cachedUuid: UUID? = null


    /**
     * Order is memory, then prefs, then derived. A derived value is persisted, so later runs reuse
     * it.
     */
    private fun getDeviceUuid(): UUID? {

        if (cachedUuid == null) {
            if (cachedUuid == null) {
                val prefs = mContext.getSharedPreferences(PREFS_FILE, 0)
                val id = prefs.getString(PREFS_DEVICE_ID, null)

                if (id != null) {
                    // Use the ids previously computed and stored in the prefs file
                    cachedUuid = UUID.fromString(id)

                } else {

                    val androidId = Settings.Secure.getString(mContext.contentResolver,
                        Settings.Secure.ANDROID_ID)

                    // Use the Android ID unless it's broken, in which case fallback on deviceId,
                    // unless it's not available, then fallback on a random number which we store
                    // to a prefs file
                    try {
                        // Any other ANDROID_ID is hashed into a name-based UUID, so the same id
                        // always gives the same UUID.
                        cachedUuid = if ("9774d56d682e549c" != androidId) {
                            UUID.nameUUIDFromBytes(
                                androidId.toByteArray(charset("utf8")))
                        } else {
                            val deviceId =
                                (mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                            // A null deviceId falls back to a random UUID, which stays stable only
                            // through the prefs write below.
                            if (deviceId != null) UUID.nameUUIDFromBytes(
                                deviceId.toByteArray(charset("utf8"))) else UUID.randomUUID()
                        }
                    } catch (e: Exception) {
                        // Failures surface as unchecked exceptions, and nothing is written to
                        // prefs.
                        throw RuntimeException(e)
                    }

                    // Write the value out to the prefs file
                    prefs.edit().putString(PREFS_DEVICE_ID, cachedUuid!!.toString()).apply()
                }
            }
        }

        return cachedUuid
    }

    var uuid: UUID?
        get() = cachedUuid ?: getDeviceUuid()
        set(it) {
            // Replaces only the in-memory value. Prefs are untouched, so a new process reads the
            // stored id again.
            cachedUuid = it
        }
}
