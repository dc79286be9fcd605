/*
 * Lets the user pick a default building and floor and stores the choice in SpacesBus. Once the
 * view exists it loads the map groups and keeps only buildings that have floors. If there is
 * exactly one building it is preselected, and so is its floor when it has only one. It then
 * restores the stored selection if it is still present. The two pickers change only local curGroup
 * and curFloor variables, which all the click handlers share; the update button alone writes them
 * back to SpacesBus and then pops the screen.
 */
package com.ixrodex.spaces2.settings.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showError
import com.ixrodex.api.entity.showLoading
import com.ixrodex.api.entity.subscribe
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.CButton
import com.ixrodex.widget.wheel.selector.CXPickerSelector
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.SingleSubscribeProxy
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class SpacesLocationFragment : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CxMetrics.tracking(116)
        return inflater.inflate(R.layout.spaces_settings_location_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvCampus: TextView = view.findViewById(R.id.spaces_settings_location_campus)
        tvCampus.text = GlobalHelper.meeting?.name.toString()
        val llCampus: LinearLayout = view.findViewById(R.id.spaces_settings_location_campus_layout)
        // The campus row is shown or hidden by a config flag.
        llCampus.visible(AppConfig.SPACES_CAMPUS_ITEM_VISIBLE)
        load2show(view)
    }

    private fun load2show(view: View) {
            // Fetch is subscribed on IO and observed on main. An error dialog's cancel pops the
            // fragment, a loading indicator is shown while waiting, and the response is unwrapped
            // to a list of MapsGroupEntity before doOnSuccess builds the UI.
            SpacesBus.getMapsGroups(true)
                .subscribeIO()
                .observeMain()
                .showError(this, cancel = {pop()})
                .showLoading(this)
                .toApiEntity()
                .doOnSuccess {
                    if (it != null) {
                        // only buildings that have at least one floor can be picked
                        var finalGroups = it.filter { it.floors.isNullOrEmpty().not() }
                        // Auto-selection example: a single building with floors [F1] sets both
                        // ids. With floors [F1, F2] only the building id is set, and the floor id
                        // is kept only if it already matches one of them.
                        if (finalGroups.size == 1) {
                            SpacesBus.mSelectedBuildingId = finalGroups[0].id ?: ""
                            if (finalGroups[0].floors?.size == 1) {
                                SpacesBus.mSelectedFloorId = finalGroups[0].floors!![0].id ?: ""
                            }
                        }
                        // The floor is searched only inside the matched building. A stored floor
                        // id from another building, or an id no longer returned, therefore
                        // resolves to null and is reset to "" below.
                        var curGroup = finalGroups.firstOrNull { it.id == SpacesBus.mSelectedBuildingId }
                        var curFloor = curGroup?.floors?.firstOrNull { it.id == SpacesBus.mSelectedFloorId }
                        if (curGroup != null) {
                            view.findViewById<TextView>(R.id.spaces_settings_location_building).text = curGroup?.buildingName
                        } else {
                            SpacesBus.mSelectedBuildingId = ""
                        }
                        if (curFloor != null) {
                            view.findViewById<TextView>(R.id.spaces_settings_location_floor).text = curFloor?.name
                        } else {
                            SpacesBus.mSelectedFloorId = ""
                        }
                        // Building picker. onItemChanged previews the name while scrolling, and
                        // onItemSelected commits it. Selecting a building clears the floor because
                        // floors belong to a specific building.
                        view.findViewById<LinearLayout>(R.id.spaces_settings_location_building_layout).onClick {
                            CXPickerSelector(basicActivity as AppCompatActivity)
                                .items(finalGroups) { it.buildingName }
                                .selected(curGroup)
                                .onItemChanged {
                                    view.findViewById<TextView>(R.id.spaces_settings_location_building).text = it.buildingName
                                }
                                .onItemSelected {
                                    // Only the local variable changes here; SpacesBus keeps its
                                    // old ids until the update button succeeds.
                                    curGroup = it
                                    curFloor = null
                                    view.findViewById<TextView>(R.id.spaces_settings_location_building).text = it.buildingName
                                    view.findViewById<TextView>(R.id.spaces_settings_location_floor).text = ""
                                }
                                .show()
                        }
                        view.findViewById<LinearLayout>(R.id.spaces_settings_location_floor_layout).onClick {
                            // A floor cannot be chosen without a building, so the dialog's OK
                            // opens the building picker instead.
                            if (curGroup == null) {
                                CXDialog(basicActivity as AppCompatActivity)
                                    .title(R.string.Settings)
                                    .message(R.string.spaces_settings_location_empty_build)
                                    .onOK {
                                        view.findViewById<LinearLayout>(R.id.spaces_settings_location_building_layout).performClick()
                                        it.dismiss()
                                    }
                                    .show()
                            } else {
                                CXPickerSelector(basicActivity as AppCompatActivity)
                                    .items(curGroup!!.floors ?: ArrayList()) { it.name }
                                    .selected(curFloor)
                                    .onItemChanged {
                                        view.findViewById<TextView>(R.id.spaces_settings_location_floor).text = it.name
                                    }
                                    .onItemSelected {
                                        curFloor = it
                                        view.findViewById<TextView>(R.id.spaces_settings_location_floor).text = it.name
                                    }
                                    .show()
                            }
                        }
                        // Validation runs in order, building then floor. Each failing check shows
                        // a dialog whose OK opens the matching picker, so the user lands on the
                        // missing field.
                        view.findViewById<CButton>(R.id.spaces_default_update).onClick {
                            if (curGroup?.id == null) {
                                CXDialog(basicActivity as AppCompatActivity).title(R.string.Settings).message(R.string.spaces_settings_location_empty_build)
                                    .onOK {
                                        view.findViewById<LinearLayout>(R.id.spaces_settings_location_building_layout)
                                            .performClick()
                                        it.dismiss()
                                    }
                                    .show()
                            } else if (curFloor?.id == null) {
                                CXDialog(basicActivity as AppCompatActivity).title(R.string.Settings).message(R.string.spaces_settings_location_empty_floor)
                                    .onOK {
                                        view.findViewById<LinearLayout>(R.id.spaces_settings_location_floor_layout)
                                            .performClick()
                                        it.dismiss()
                                    }
                                    .show()
                            } else {
                                // Both ids are non-null here because the two branches above handle
                                // a null group id or floor id.
                                SpacesBus.mSelectedBuildingId = curGroup!!.id!!
                                SpacesBus.mSelectedFloorId = curFloor!!.id!!
                                CXDialog(basicActivity as AppCompatActivity).title(R.string.Updated)
                                        .message(R.string.spaces_settings_location_updated)
                                        .onOK {
                                            // The previous screen is returned to only after the
                                            // user acknowledges the update.
                                            pop()
                                            it.dismiss()
                                        }
                                        .show()
                            }
                        }
                    }
                }
                .`as`<SingleSubscribeProxy<List<MapsGroupEntity>>>(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ _ -> })
    }

    companion object {
        /**
         * Factory that attaches an empty arguments bundle; the fragment reads no arguments.
         */
        fun instance(): SpacesLocationFragment {
            val fragment = SpacesLocationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
