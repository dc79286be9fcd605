/*
 * Binds the current user's profile row: the name, the title, a styled location and building line,
 * and an avatar that follows later user updates. onBindView builds the second line with a
 * SpannableStringBuilder. It also registers a GlobalHelper user listener scoped to the
 * lifecycleOwner passed to the constructor, so the avatar can change after binding without a new
 * ProfileBean.
 */
package com.ixrodex.mec.mainList

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewBinder
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.ext.color

class ProfileBinder(
    private val lifecycleOwner: LifecycleOwner
) : AndroidxViewBinder<ProfileBean>() {

    override fun getLayoutId(): Int {
        return R.layout.mec_item_profile
    }

    override fun onBindView(itemView: View, data: ProfileBean, index: Int) {
        itemView.findViewById<TextView>(R.id.mec_name).text = data.name

        itemView.findViewById<TextView>(R.id.mec_title).text = data.title

        // Only the parts that are present get added; e.g. location "Lab" and building "B2" give
        // "Lab  |  B2", while an empty location gives just "B2" with no separator.
        val compends = SpannableStringBuilder()
        if (data.location.isNotEmpty()) {
            val originCompendSpannableString = SpannableString(data.location)
            originCompendSpannableString.setSpan(
                ForegroundColorSpan(itemView.color(R.color.std_mec_company_tc)),
                0,
                originCompendSpannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            compends.append(originCompendSpannableString)
        }
        if (data.building.isNotEmpty()) {
            // The separator is added only after a location, so it never leads the text.
            if (compends.isNotEmpty()) {
                compends.append(
                    "  |  "
                )
            }
            val buildSpannableString = SpannableString(data.building)
            buildSpannableString.setSpan(
                ForegroundColorSpan(itemView.color(R.color.std_mec_building_tc)),
                0,
                buildSpannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The building text gets its own colour and a bold weight, while the location gets
            // only a colour.
            buildSpannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                buildSpannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            compends.append(buildSpannableString)
        }
        itemView.findViewById<TextView>(R.id.mec_location_building).text = compends

        itemView.findViewById<AvatarView>(R.id.iv_avatar).bindAvatar(data.user)
        // The listener lives as long as lifecycleOwner and captures this itemView; it rebinds the
        // avatar only when the new user is non-null and its image differs from the old one.
        GlobalHelper.addOnUserUpdatedListener(object : GlobalHelper.OnUserUpdatedListener {
            override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
                entity?.let {
                    if (it.image != old?.image) {
                        itemView.findViewById<AvatarView>(R.id.iv_avatar).bindAvatar(it)
                    }
                }
            }
        }, lifecycleOwner)
    }
}
