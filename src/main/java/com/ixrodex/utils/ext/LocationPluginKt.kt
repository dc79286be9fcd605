/*
 * Location helpers for a BasicActivity. They check whether GPS or network location is on, build
 * the location settings intent, ask for location permissions and fetch a location through the
 * fused location client. requestLocationUpdateExample shows the expected order: permissions, then
 * the service check, then requestLocationUpdate. That request tries the last known location first.
 * It falls back to high-accuracy updates, which are removed after the first result or when the
 * activity is destroyed.
 */
package com.ixrodex.utils.ext

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.esotericsoftware.minlog.Log
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toast
import com.melvetix.common.permissions.PermissionsBuilder

/**
 * 定位服务（GPS 或网络定位）是否开启
 */
fun BasicActivity.LocationServiceEnable(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager;
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
}

/**
 * Builds the system location-source settings intent; the caller must start it.
 */
fun LocationSettingIntent(): Intent {
    return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
}

/**
 * 检查定位权限，未授权时申请，之后执行 next
 */
fun BasicActivity.permissions(next: () -> Unit) {
    // When AppConfig.allowLocation is false, next runs at once without any permission check.
    if (!AppConfig.allowLocation) return next()
    PermissionsBuilder.instance(this).run {
        if (isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            next()
        } else {
            // next runs on both denial and grant, so it must cope with location permission being
            // absent.
            permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .rationale(string(R.string.mec_ask_need_the_location, string(R.string.mec_ask_need_location_permissions)))
                    .onItemDenied { next() }
                    .onItemGranted { next() }
                    .access()
        }
    }
}

/**
 * 定位获取信息，有 onLocationResult 回调
 * 先取最近一次位置，取不到时再请求位置更新
 * @param receiver 位置回调
 */
fun BasicActivity.requestLocationUpdate(receiver: (locations: List<Location>) -> Unit) {
    val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    val mLocationRequest = LocationRequest().apply {
        // Zero intervals ask for updates as fast as possible, and only the first result is used.
        interval = 0L
        fastestInterval = 0L
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    val mLocationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(r: LocationResult?) {
            r?.let {
                receiver(it.locations)
                // Removing the callback after the first non-null result makes the update request
                // single-shot.
                mFusedLocationClient.removeLocationUpdates(this)
            }
        }
    }
    // Updates still running when the activity is destroyed (no fix came) are removed then.
    lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback)
        }
    })
    // A cached location reaches receiver as a one-element list. If there is none, or the task
    // fails, updates start on the main looper and reach receiver through the callback.
    mFusedLocationClient.lastLocation.addOnCompleteListener {
        if (it.isSuccessful && it.result != null) {
            receiver(arrayListOf(it.result!!))
        } else {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, mainLooper)
        }
    }
}

fun BasicActivity.requestLocationUpdateExample() {
    this.permissions {
        if (this.LocationServiceEnable()) {
            requestLocationUpdate {
                // Demo that toasts every received location; elapsedRealtimeNanos / 1000000000
                // gives whole seconds since boot.
                toast(it.joinToString(transform = { l ->
                    l.run {
                        "LAT: $latitude,LNG: $longitude,SPEED: $speed,TIME: $time,PROVIDER: $provider,NANOS: ${elapsedRealtimeNanos / 1000000000},VERTICAL: $verticalAccuracyMeters,ACCURACY: $accuracy"
                    }
                }))
            }
        } else Log.debug("LocationService Disable ")
    }
}
