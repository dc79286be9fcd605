/*
 * Fills a user profile screen: the contact fields and a collapsible org-structure list grouped
 * under headers. setList has to run first, because it creates the OrgStructureAdapter and wires it
 * into the RecyclerView with a sticky-header layout manager. setUser then takes that adapter and
 * feeds it a map of header text to entity lists. setUserInfo is independent of the other two: it
 * shows or hides each contact label with its value and makes email and phone clickable.
 */
package com.v6.ui.profile

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.attendees.source.entities.OrgStructureEntity
import com.ixrodex.attendees.ui.organizational_structure.OrgStructureAdapter
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.ext.setTextOrGone
import com.ixrodex.widget.CButton
import com.melvetix.common.ext.dial
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.sendMail
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.greendao.User

import java.util.ArrayList
import java.util.LinkedHashMap

internal fun MyProfileFragment.setUser(
    user: User,
    view: View,
    orgStructureAdapter: OrgStructureAdapter
) {
    // LinkedHashMap keeps insertion order, so the reports-to section always comes before the
    // reports-from section in the list.
    val map = LinkedHashMap<String, ArrayList<OrgStructureEntity>>()
    if (!user.orgStructure?.reportTo.isNullOrEmpty()) {
        // The header text becomes the map key. If a list is null or empty, no entry is added, so
        // no header appears for it.
        val name = "${user.getFirstName()} reports to:".toUpperCase()
        map[name] = user.orgStructure.reportTo
    }
    if (!user.orgStructure?.reportFrom.isNullOrEmpty()) {
        val name = "Reports to ${user.getFirstName()}:".toUpperCase()

        map[name] = user.orgStructure.reportFrom

    }

    // When neither list has entries the map is empty, and the button and container are both passed
    // true.
    view.findViewById<CButton>(R.id.user_organizational_structure_btn).gone(map.isEmpty())
    view.findViewById<FrameLayout>(R.id.user_organizational_structure_container).gone(map.isEmpty())
    // Passes the container's current visibility to gone, so each tap flips it to the opposite
    // state.
    view.findViewById<CButton>(R.id.user_organizational_structure_btn).onClick {
        // Toggle the org structure list
        view.findViewById<FrameLayout>(R.id.user_organizational_structure_container)
            .gone(view.findViewById<FrameLayout>(R.id.user_organizational_structure_container).isVisible)
    }
    // Called even when the map is empty, so the adapter always gets the current data.
    orgStructureAdapter.setData(map)
}

internal fun MyProfileFragment.setList(view: View): OrgStructureAdapter {
    val orgStructureAdapter = OrgStructureAdapter()
    // The header handler hands back the adapter's own mEntities, so the sticky headers are worked
    // out from the same list the adapter draws.
    val layoutManager = StickyLayoutManager(context, object : StickyHeaderHandler {
        override fun getAdapterData(): ArrayList<Any> {
            return orgStructureAdapter.mEntities
        }
    })
    view.findViewById<RecyclerView>(R.id.user_organizational_structure).setLayoutManager(layoutManager)
    view.findViewById<RecyclerView>(R.id.user_organizational_structure).setAdapter(orgStructureAdapter)
    // Returned so the caller can pass the same instance to setUser.
    return orgStructureAdapter
}


/**
 * Each field has a label ("tips") view and a value view, and the label is hidden or shown from the
 * same emptiness test used for the value.
 */
fun setUserInfo(view: View, entity: UserEntity) {
    view.findViewById<TextView>(R.id.user_email_tips).gone(entity.useremail.isEmpty())
    view.findViewById<TextView>(R.id.user_email).setTextOrGone(entity.useremail)

    view.findViewById<TextView>(R.id.user_phone_tips).gone(entity.phoneNumber.isEmpty())
    view.findViewById<TextView>(R.id.user_phone).setTextOrGone(entity.phoneNumber)

    view.findViewById<TextView>(R.id.user_location_tips).gone(entity.location.isEmpty())
    view.findViewById<TextView>(R.id.user_location).setTextOrGone(entity.location)

    // Building and cubical are checked with isNullOrEmpty, which also handles a null value,
    // whereas email, phone and location use isEmpty.
    view.findViewById<TextView>(R.id.user_building_tips).gone(entity.building.isNullOrEmpty())
    view.findViewById<TextView>(R.id.user_building).setTextOrGone(entity.building)

    view.findViewById<TextView>(R.id.user_desk_tips).gone(entity.cubical.isNullOrEmpty())
    view.findViewById<TextView>(R.id.user_desk).setTextOrGone(entity.cubical)

    // The safe call on context means a tap does nothing once the view has no context.
    view.findViewById<TextView>(R.id.user_email).onClick {
        view.context?.sendMail(entity.useremail, "", "")
    }

    view.findViewById<TextView>(R.id.user_phone).onClick {
        view.context?.dial(entity.phoneNumber)
    }

}
