/*
 * Holds two observable fields for data binding: the user, taken from CXGlobalTools on creation,
 * and the parsed preference response. A CompositeDisposable owns both requests. applyPrefer fills
 * preferRes; updatePrefer posts the chosen ids, then clears preferRes and navigates on success.
 * ProfileActivity calls clear in onDestroy, which disposes requests still running so their
 * callbacks no longer reach the activity.
 */
package com.v6.ui.profile

import android.widget.Toast
import androidx.databinding.ObservableField
import com.cyrozo.ixrodex.greendao.User
import com.google.gson.Gson
import com.ixrodex.news.source.remote.NewsApi
import com.ixrodex.utils.io2main
import com.ixrodex.utils.toastErrorMgs
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import com.v6.BaseTitleActivity
import com.v6.data.response.PreferRes
import com.v6.utils.CXGlobalTools
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONObject

/**
 * The profile pages' shared state: the current user and the news preferences, which it loads and
 * saves (/m/content-preferences, /m/update-preferences/).
 */
class PreferVM(private val activity: BaseTitleActivity) {

    @JvmField
    val user = ObservableField<User>(CXGlobalTools.currentUser)

    @JvmField
    val preferRes = ObservableField<PreferRes>()

    private val api = NewsApi()
    private val disposables = CompositeDisposable()

    /**
     * The showLoading flag decides whether the loading dialog is opened and then closed. An error
     * is shown as a toast and leaves preferRes as it was.
     */
    fun applyPrefer(showLoading: Boolean) {
        if (showLoading) activity.showLoading(true)
        disposables.add(api.getPrefer()
            .doFinally { if (showLoading) activity.closeLoading() }
            .subscribe({
                // Parses the response into PreferRes with a new Gson; setting the field notifies
                // bound views.
                preferRes.set(Gson().fromJson(it, PreferRes::class.java))
            }, { it.toastErrorMgs(activity) }))
    }

    /**
     * Saves the chosen content types, regions and filters (ids) and whether to be notified about
     * matching news, then goes back to the profile page (or closes the pages opened alone).
     */
    fun updatePrefer(contentTypes: List<String>, regions: List<String>, filters: List<String>, notification: Boolean) {
        // Builds the body from the stored user and meeting, not from the user field. For example:
        // {token, userId, meetingId, contentTypes: [..], regions: [..], filters: [..],
        // notification: true}.
        val user = api.user()
        val body = JSONObject()
            .param("token", user.token)
            .param("userId", user.userId)
            .param("meetingId", api.meeting().id)
            .param("contentTypes", JSONArray(contentTypes))
            .param("regions", JSONArray(regions))
            .param("filters", JSONArray(filters))
            .param("notification", notification)
            .requestBody()
        activity.showLoading(true)
        disposables.add(api.api.updatePrefer(body)
            .compose(io2main())
            .doFinally { activity.closeLoading() }
            .subscribe({
                Toast.makeText(activity, "Preferences saved", Toast.LENGTH_SHORT).show()
                // Views bound to preferRes see null until applyPrefer runs again.
                preferRes.set(null)
                // Without MyProfileFragment on the stack, as when ProfileActivity.toSelRegion
                // opened the pages, the activity closes. Otherwise it returns to MyProfileFragment
                // through popTo.
                if (activity.findFragment(MyProfileFragment::class.java) == null) activity.finish()
                else activity.popTo(MyProfileFragment::class.java, false)
            }, { it.toastErrorMgs(activity) }))
    }

    /**
     * Disposes running requests but keeps the container usable, so later calls can still add
     * requests.
     */
    fun clear() = disposables.clear()
}
