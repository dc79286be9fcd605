/*
 * Shows the current user's health form: name, title and avatar from the global user, issued and
 * expiry times taken from HealthFromHelper, and a QR code fetched from the server. The times are
 * read from HealthFromHelper.mStartTime, so whatever start time is stored when the view is created
 * is what gets displayed. The QR request is tied to the fragment lifecycle, so a reply that
 * arrives after the fragment has gone is not delivered.
 */
package com.ixrodex.special.health

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.api.entity.showLoading
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.special.health.api.HealthFromApi
import com.ixrodex.user.source.entities.fullname
import com.ixrodex.utils.AppTime
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.base.BasicFragment
import com.melvetix.ext.loadOrGone
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Health Form
 */
class HealthFromFragment : BasicFragment() {

    companion object {
        fun instance(): HealthFromFragment {
            return HealthFromFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.special_health_from_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.special_health_from_name).text = GlobalHelper.user.fullname()
        view.findViewById<TextView>(R.id.special_health_from_title).text = GlobalHelper.user?.title
        view.findViewById<AvatarView>(R.id.special_health_from_avatar).bindAvatar(GlobalHelper.user)

        // mStartTime is in epoch milliseconds and is formatted with the same pattern as the expiry
        // line.
        view.findViewById<TextView>(R.id.special_health_from_start).text = "Issued: ${AppTime.format(HealthFromHelper.mStartTime, "HH:mm a, MMMM dd, yyyy")}"
        // Expiry is the start plus 86,400,000 ms (24 hours), the same window that
        // HealthFromHelper.isExpired checks.
        view.findViewById<TextView>(R.id.special_health_from_end).text = "Expires: ${AppTime.format(HealthFromHelper.mStartTime + 24 * 3600000, "HH:mm a, MMMM dd, yyyy")}"

        // AutoDispose disposes the subscription at the matching lifecycle event. Errors go to an
        // empty handler, so on failure the QR view keeps its layout state.
        HealthFromApi.healthFrom().showLoading(this).toApiEntity()
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({
                    // Only the qrcode field of the reply is used on this screen.
                    view.findViewById<ImageView>(R.id.special_health_from_qr_code).loadOrGone(it.qrcode)
                }, {})
    }
}
