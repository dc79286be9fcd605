/*
 * Binds the contact and location rows of a user card from a BasicUserEntity and makes the email
 * and phone entries clickable. Each row's layout gets the hide flag when its value is missing, and
 * the value also goes to its TextView through setTextOrGone. Email and phone also depend on the
 * entity's allowEmail and isPhoneShown flags. Clicks on them open the mail or dialer action and
 * record an analytics event.
 */
package com.ixrodex.basic

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrodex.CxTrackingFirebase
import com.ixrodex.R
import com.ixrodex.utils.ext.setTextOrGone
import com.melvetix.common.ext.dial
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.sendMail
import com.ixrodex.CxMetrics

class UserInformationPatch : IUserPatch {
    override fun bind(view: View, entity: BasicUserEntity) {

        view.findViewById<LinearLayout>(R.id.user_dept_layout).let {
            gone(it, entity.department.isNullOrEmpty())
            view.findViewById<TextView>(R.id.user_dept)
                .setTextOrGone(entity.department)
        }

        view.findViewById<LinearLayout>(R.id.user_unit_layout).let {
            gone(it, entity.unit.isNullOrEmpty())
            view.findViewById<TextView>(R.id.user_unit)
                .setTextOrGone(entity.unit)
        }

        view.findViewById<LinearLayout>(R.id.user_email_layout).let {
            // Email and phone are checked with isEmpty rather than isNullOrEmpty. The row is
            // flagged hidden when the permission flag is false, even if a value is present.
            gone(it, entity.email.isEmpty() || !entity.allowEmail)
            view.findViewById<TextView>(R.id.user_email)
                .setTextOrGone(entity.email, entity.allowEmail)
        }


        view.findViewById<LinearLayout>(R.id.user_phone_layout).let { layout ->
            gone(layout, entity.phoneNumber.isEmpty() || !entity.isPhoneShown)
            view.findViewById<TextView>(R.id.user_phone)
                .setTextOrGone(entity.phoneNumber, entity.isPhoneShown)
        }

        view.findViewById<LinearLayout>(R.id.user_location_layout).let {
            gone(it, entity.location.isEmpty())
            view.findViewById<TextView>(R.id.user_location)
                .setTextOrGone(entity.location)
        }
        view.findViewById<LinearLayout>(R.id.user_building_layout).let {
            gone(it, entity.building.isNullOrEmpty())
            view.findViewById<TextView>(R.id.user_building)
                .setTextOrGone(entity.building)
        }
        view.findViewById<LinearLayout>(R.id.user_desk_layout).let {
            gone(it, entity.cubical.isNullOrEmpty())
            view.findViewById<TextView>(R.id.user_desk)
                .setTextOrGone(entity.cubical)
        }

        view.findViewById<LinearLayout>(R.id.user_timezone_layout).let {
            gone(it, entity.timezone.isNullOrEmpty())
            view.findViewById<TextView>(R.id.user_timezone)
                .setTextOrGone(entity.timezone)
        }

        // The address sent and tracked is read back from the TextView, so it is whatever
        // setTextOrGone left there rather than entity.email; the two extra sendMail arguments are
        // empty strings.
        view.findViewById<TextView>(R.id.user_email).onClick { v ->
            v.context?.let { context ->
                context.sendMail(
                    view.findViewById<TextView>(R.id.user_email).text.toString(),
                    "", ""
                )
            }
            CxMetrics.tracking(
                133,
                view.findViewById<TextView>(R.id.user_email).text.toString(),
                "Email"
            )

            CxTrackingFirebase.cxTracking("attendee_click_action")
                .addition1("email")
                .submit()
        }

        // Unlike the email handler, this dials entity.phoneNumber directly and sends only the
        // Firebase event, with no CxMetrics call.
        view.findViewById<TextView>(R.id.user_phone).onClick { v ->
            v.context?.let { context ->
                context.dial(entity.phoneNumber)
            }
            CxTrackingFirebase.cxTracking("attendee_click_action")
                .addition1("phone")
                .submit()
        }
    }
}
