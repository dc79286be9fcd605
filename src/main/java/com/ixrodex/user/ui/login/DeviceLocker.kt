package com.ixrodex.user.ui.login

import android.content.Context
import com.ixrodex.basic.BusinessApp

/**
 * Locks log in attempts for one key (a device id or an email) after MAX_FAILURES failed attempts
 * in a row, for LOCK_MILLIS. Counts and lock time are kept in SharedPreferences, so a restart does
 * not lift the lock.
 */
class DeviceLocker(private val key: String) {
    private val prefs = BusinessApp.instance().getSharedPreferences("device_locker", Context.MODE_PRIVATE)
    private val failuresKey = "${key}_failures"
    private val lockedUntilKey = "${key}_locked_until"

    fun isLocked(): Boolean = prefs.getLong(lockedUntilKey, 0L) > System.currentTimeMillis()

    /**
     * Counts one failed attempt; when that makes the key locked, runs onLocked.
     */
    fun isLocked(onLocked: () -> Unit) {
        val failures = prefs.getInt(failuresKey, 0) + 1
        if (failures >= MAX_FAILURES) {
            prefs.edit()
                .putInt(failuresKey, 0)
                .putLong(lockedUntilKey, System.currentTimeMillis() + LOCK_MILLIS)
                .apply()
        } else {
            prefs.edit().putInt(failuresKey, failures).apply()
        }
        if (isLocked()) onLocked()
    }

    fun clear() {
        prefs.edit().remove(failuresKey).remove(lockedUntilKey).apply()
    }

    /**
     * Time left until the lock ends, e.g. "15 minutes" or "40 seconds".
     */
    fun durationUnlockedTime(): String {
        val left = (prefs.getLong(lockedUntilKey, 0L) - System.currentTimeMillis()).coerceAtLeast(0L)
        val seconds = (left + 999) / 1000
        if (seconds < 60) return if (seconds == 1L) "1 second" else "$seconds seconds"
        val minutes = (seconds + 59) / 60
        return if (minutes == 1L) "1 minute" else "$minutes minutes"
    }

    companion object {
        const val MAX_FAILURES = 5
        const val LOCK_MILLIS = 15 * 60 * 1000L
    }
}
