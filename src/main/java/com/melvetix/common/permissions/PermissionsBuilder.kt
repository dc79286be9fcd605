package com.melvetix.common.permissions

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions group by group. Each permissions(...) call opens a group; the
 * rationale, onItemDenied and onItemGranted calls that follow belong to that group. access() asks
 * for the groups in order: a granted group runs its onItemGranted and the next group is asked, a
 * denied group runs its onItemDenied and the asking stops. onGranted runs once every group is granted.
 * The activity must pass its onRequestPermissionsResult to [onRequestPermissionsResult]
 * (BasicActivity does).
 */
class PermissionsBuilder private constructor(private val activity: Activity) {

    private class Group(val permissions: Array<out String>) {
        var rationale: String? = null
        var onDenied: () -> Unit = {}
        var onGranted: () -> Unit = {}
    }

    private val groups = mutableListOf<Group>()
    private var onAllGranted: () -> Unit = {}

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    fun permissions(vararg permissions: String): PermissionsBuilder {
        groups.add(Group(permissions))
        return this
    }

    /**
     * Shown to the user before the group is asked again after a denial.
     */
    fun rationale(rationale: String): PermissionsBuilder {
        groups.last().rationale = rationale
        return this
    }

    fun onItemDenied(onDenied: () -> Unit): PermissionsBuilder {
        groups.last().onDenied = onDenied
        return this
    }

    fun onItemGranted(onGranted: () -> Unit): PermissionsBuilder {
        groups.last().onGranted = onGranted
        return this
    }

    fun onGranted(onGranted: () -> Unit): PermissionsBuilder {
        onAllGranted = onGranted
        return this
    }

    fun access() {
        request(0)
    }

    private fun request(index: Int) {
        if (index >= groups.size) {
            onAllGranted()
            return
        }
        val group = groups[index]
        val missing = group.permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) {
            group.onGranted()
            request(index + 1)
            return
        }
        val rationale = group.rationale
        if (rationale != null && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show()
        }
        val requestCode = nextRequestCode++
        pending[requestCode] = { granted ->
            if (granted) {
                group.onGranted()
                request(index + 1)
            } else {
                group.onDenied()
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    companion object {
        private const val FIRST_REQUEST_CODE = 0x4D00
        private var nextRequestCode = FIRST_REQUEST_CODE
        private val pending = HashMap<Int, (Boolean) -> Unit>()

        fun instance(activity: Activity, block: (PermissionsBuilder) -> Unit = {}): PermissionsBuilder =
            PermissionsBuilder(activity).also(block)

        /** The same, for the activity that hosts fragment. */
        fun instance(fragment: androidx.fragment.app.Fragment, block: (PermissionsBuilder) -> Unit = {}): PermissionsBuilder =
            instance(fragment.requireActivity(), block)

        /**
         * Delivers a permission result to the builder that asked; results of other requests are ignored.
         */
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
            val callback = pending.remove(requestCode) ?: return
            callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        }
    }
}
