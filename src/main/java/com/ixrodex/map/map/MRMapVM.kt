/*
 * Holds map-screen state. onFriendUpdate runs a friend lookup, turns isLoading on at subscribe and
 * off when the stream ends, and publishes each friend to mTargetFriend. appIds is built once at
 * construction: it keeps the non-empty wayfinding ids of GlobalHelper.meetings. It is [""] only
 * when meetings is null. If meetings holds only blank ids, appIds is empty. The location fields
 * are plain mutable state that callers set and read.
 */
package com.ixrodex.map.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.valrorio.meridian.location.MeridianLocationManager
import com.valrorio.meridian.locationsharing.Friend
import com.ixrodex.utils.GlobalHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable

class MRMapVM : ViewModel() {

    /** *************************************************** 用户信息相关 *************************************************** */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }

    /**
     * This has no initial value, so observers get nothing until the first lookup emits.
     */
    val mTargetFriend = MutableLiveData<Friend>()

    fun onFriendUpdate(lifecycleOwner: LifecycleOwner, friendId: String) {
        // Setting value calls setValue, so these callbacks must run on the main thread. doFinally
        // runs on completion, on error and on disposal, so isLoading is reset in every case.
        // AutoDispose disposes the subscription when the owner reaches ON_DESTROY. Errors go to
        // FriendUpdateError.
        Observable.create(FriendUpdateSubscribe(friendId))
                .doOnSubscribe { isLoading.value = true }
                .doFinally { isLoading.value = false }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ friend ->
                    mTargetFriend.value = friend
                }, FriendUpdateError)
    }
    /** *************************************************** 用户信息相关 *************************************************** */

    /** *************************************************** 会议相关 *************************************************** */
    val appIds: List<String> = GlobalHelper.meetings?.map { it.wayfindingId ?: "" }
            ?.filter { it.isNotEmpty() }
            ?: listOf("")
    /** *************************************************** 会议相关 *************************************************** */


    /** *************************************************** 地图定位相关 *************************************************** */
    val locationListener: MeridianLocationManager.LocationUpdateListener by lazy { MRMapVMLocationListener() }

    /**
     * This starts at 0 until a caller sets it.
     */
    var lastUpdateTime: Long = 0

    var mAppId: String? = null
    var mFriendId: String? = null
    var mlifecycleOwner: LifecycleOwner? = null

    var mLocationHelper: MeridianLocationManager? = null
    /*** *************************************************** 地图定位相关 *************************************************** */

}
