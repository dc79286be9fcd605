package com.melvetix.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.melvetix.common.base.BasicFragment

/**
 * Bluetooth state and the system prompt to switch it on.
 */
object BTUtils {

    private const val REQUEST_ENABLE_BT = 0x4254

    fun isEnableBluetooth(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /**
     * Calls onResult(true) at once when Bluetooth is on; otherwise asks the user to switch it on
     * and calls onResult with whether it is on afterwards (false without a Bluetooth adapter).
     */
    fun enableManually(fragment: BasicFragment, onResult: (Boolean) -> Unit) {
        if (isEnableBluetooth()) {
            onResult(true)
            return
        }
        val activity = fragment.basicActivity
        if (BluetoothAdapter.getDefaultAdapter() == null || activity == null) {
            onResult(false)
            return
        }
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT) { resultCode, _ ->
            onResult(resultCode == Activity.RESULT_OK || isEnableBluetooth())
        }
    }
}
