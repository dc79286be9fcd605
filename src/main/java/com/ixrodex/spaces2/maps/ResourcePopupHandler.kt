/*
 * Shows an availability popup for a tapped resource, and its callback selects calendar 1 for desks
 * and 0 otherwise on the parent SpacesFragment.
 */
package com.ixrodex.spaces2.maps

import com.ixrodex.spaces2.SpacesFragment
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.widget.AvailablePopup

class ResourcePopupHandler(private val fragment: AvailableMapFragment): (ResourceFreeBusyDecorator) -> Unit {
    override fun invoke(resource: ResourceFreeBusyDecorator) {
        // The popup needs mStartTimeLiveData already set, because the !! throws when it is null.
        AvailablePopup.popup(fragment.basicActivity, resource, fragment.mVM.mStartTimeLiveData.value!!)
        {
            if (it.isDesk) {
                (fragment.parentFragment as SpacesFragment?)?.selectCalendar(1)

            } else {
                (fragment.parentFragment as SpacesFragment?)?.selectCalendar(0)
            }
        }
    }
}
