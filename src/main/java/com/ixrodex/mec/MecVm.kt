/*
 * Loads the chooser's data in a fixed chain: startRefreshMec fetches the meetings and wraps them
 * in a MeetingClassifier, which it stores for the search popup and the default-campus handler. It
 * then starts two follow-ups: the per-meeting unread counts and, only when there is at least one
 * campus, the device location. Each stage reports through its own callback, and every subscription
 * is tied to the given ScopeProvider.
 */
package com.ixrodex.mec

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.AppConfig
import com.ixrodex.main.source.meetings.source.MeetingsApi
import com.ixrodex.utils.ext.requestLocationUpdate
import com.ixrodex.utils.toastErrorMgs
import com.melvetix.common.base.BasicActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.functions.Function

/**
 * The chooser's data: the user's meetings (fresh, else the cached list), their unread counts, and
 * the device location that picks the nearest campus.
 */
class MecVm(private val activity: BasicActivity, private val scope: ScopeProvider) : ViewModel() {

    companion object {
        /**
         * ViewModelProvider needs this factory because the model takes constructor arguments; it
         * ignores modelClass and always builds a MecVm.
         */
        fun factory(activity: BasicActivity, scope: ScopeProvider) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = MecVm(activity, scope) as T
        }
    }

    val defaultCampusHander = DefaultCampusHander()

    var classifier: MeetingClassifier? = null
        private set

    fun startRefreshMec(
        onMeetingDataUpdate: (MeetingClassifier) -> Unit,
        onMessageInfoLoaded: () -> Unit,
        onDeviceLocationLoaded: () -> Unit
    ) {
        val api = MeetingsApi()
        api.meetings()
            .onErrorResumeNext(Function { error ->
                error.toastErrorMgs(activity)
                // If the meetings(true) request fails too, an empty list is emitted, so the
                // callbacks still run with an empty classifier.
                api.meetings(true).onErrorReturnItem(ArrayList())
            })
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ meetings ->
                val result = MeetingClassifier(meetings)
                // Stored before the callback, so code run by onMeetingDataUpdate already sees the
                // new classifier.
                classifier = result
                onMeetingDataUpdate(result)
                defaultCampusHander.classifier = result
                loadMessageInfo(api, result, onMessageInfoLoaded)
                // The location only serves to pick a campus, so it is not requested when there are
                // none.
                if (result.allCampus.isNotEmpty()) loadLocation(onDeviceLocationLoaded)
            }, { it.printStackTrace() })
    }

    private fun loadMessageInfo(api: MeetingsApi, result: MeetingClassifier, onMessageInfoLoaded: () -> Unit) {
        // Each returned count is set on every meeting in rawData with the same id, changing the
        // classifier's Meeting objects in place; counts for unknown ids are dropped. On error the
        // stack trace is printed and onMessageInfoLoaded is not called.
        api.getUserInfoCount()
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ infos ->
                infos.forEach { info ->
                    result.rawData.filter { it.id == info.meetingId }.forEach { it.messageInfo = info }
                }
                onMessageInfoLoaded()
            }, { it.printStackTrace() })
    }

    private fun loadLocation(onDeviceLocationLoaded: () -> Unit) {
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        // Quietly stops when the app setting disallows location or the fine-location permission is
        // missing; no permission is requested here.
        if (!AppConfig.allowLocation || !granted) return
        activity.requestLocationUpdate { locations ->
            locations.lastOrNull()?.let {
                // Only the last location of a batch is kept; an empty batch changes nothing and
                // does not call back.
                defaultCampusHander.location = it
                onDeviceLocationLoaded()
            }
        }
    }
}
