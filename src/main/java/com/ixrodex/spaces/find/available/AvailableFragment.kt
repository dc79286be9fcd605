/*
 * Shows the rooms or desks free in a time window passed in the fragment arguments, and lets the
 * user narrow them by location and keywords. onViewCreated chooses a view model from the room flag
 * and AppConfig.coverDesksByRooms, then calls binder for the shared UI and then binderRooms or
 * binderDesks for the result list. binder fills a horizontal selector with three groups (default
 * office, close to me, building/floor tree), and each selection clears the view model and starts a
 * request by floor or by nearby location. Picking a result opens a booking or desk screen, and a
 * finished booking returns through okResult to SpacesFragment.
 */
package com.ixrodex.spaces.find.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces.find.RecyclerScrollHelper
import com.ixrodex.spaces.find.available.basic.BasicAvailableVM
import com.ixrodex.spaces.find.available.desks.DeskFragment
import com.ixrodex.spaces.find.available.desks.DesksAdapter
import com.ixrodex.spaces.find.available.desks.DesksAvailableVM
import com.ixrodex.spaces.find.available.rooms.RoomsAdapter
import com.ixrodex.spaces.find.available.rooms.RoomsAvailableVM
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.SpacesFragment
import com.ixrodex.spaces2.book.BookFragment
import com.ixrodex.spaces2.entities.MapEntity
import com.ixrodex.spaces2.entities.MapsGroupEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceEntity
import com.ixrodex.widget.treeView.TreeNode
import com.melvetix.bluetooth.BTUtils
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.addTextChangedListener
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toZonedDateTime
import com.melvetix.common.ext.visible
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Expects its arguments to be built by instance; without arguments the screen closes itself as
 * soon as its view is created.
 */
class AvailableFragment : BasicFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spaces_find_available_fragment, container, false)
    }

    /**
     * A missing argument key falls back to the Bundle default: false for IS_ROOMS (so the desk
     * path), 0 for both times and the capacity, and an empty amenity list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        if (args == null) {
            pop()
            return
        }
        val isRoom = args.getBoolean(IS_ROOMS)
        val startTime = args.getLong(START_TIME)
        val endTime = args.getLong(END_TIME)
        val capacity = args.getInt(CAPACITY)
        val amenities = args.getStringArrayList(AMENITIES) ?: arrayListOf()
        // Three outcomes: rooms use RoomsAvailableVM with a last factory flag of false; desks use
        // RoomsAvailableVM with true when coverDesksByRooms is set; otherwise desks use
        // DesksAvailableVM, which takes only the time window. The view model is scoped to this
        // fragment.
        val vm: BasicAvailableVM = if (isRoom) {
            val factory = RoomsAvailableVM.factory(startTime, endTime, capacity, amenities, false)
            ViewModelProviders.of(this, factory)
                .get(RoomsAvailableVM::class.java)
        } else {
            val factory = if (AppConfig.coverDesksByRooms) {
                RoomsAvailableVM.factory(startTime, endTime, capacity, amenities, true)
            } else {
                DesksAvailableVM.factory(startTime, endTime)
            }
            // This tests the same flag as the factory choice above, so the class asked for always
            // matches the type the chosen factory builds.
            if (AppConfig.coverDesksByRooms) {
                ViewModelProviders.of(this, factory)
                    .get(RoomsAvailableVM::class.java)
            } else {
                ViewModelProviders.of(this, factory)
                    .get(DesksAvailableVM::class.java)
            }
        }
        // The zoned values feed only the time label in binder; the raw longs go on to the list
        // binders and the booking screens.
        val start = startTime.toZonedDateTime()
        val end = endTime.toZonedDateTime()
        binder(view, vm, start, end, isRoom)
        // Each cast holds because these branches repeat the exact conditions used to create vm.
        if (isRoom) {
            binderRooms(view, vm as RoomsAvailableVM, startTime, endTime, false)
        } else {
            if (AppConfig.coverDesksByRooms) {
                binderRooms(view, vm as RoomsAvailableVM, startTime, endTime, true)
            } else {
                binderDesks(view, vm as DesksAvailableVM, startTime, endTime)
            }
        }
        // Every text change filters the current results again, so no search button is needed.
        view.findViewById<EditText>(R.id.spaces_find_room_keywords)
            .addTextChangedListener({ vm.filterByKeywords(it.toString()) })
        // The search key only hides the keyboard and consumes the event; any other action returns
        // false and keeps its default handling.
        view.findViewById<EditText>(R.id.spaces_find_room_keywords)
            .setOnEditorActionListener { _, actionId, _ ->
                return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput()
                    true
                } else {
                    false
                }
            }
    }

    /**
     * Sets up everything that rooms and desks share. It must run before binderRooms or
     * binderDesks, because it gives the results list the layout manager those methods attach their
     * adapters to.
     */
    private fun binder(
        container: View,
        vm: BasicAvailableVM,
        start: ZonedDateTime,
        end: ZonedDateTime,
        isRoom: Boolean
    ) {

        // The loading dialog follows the view model's loading flag: true shows it and false closes
        // it.
        vm.isLoading()
            .observeForever {
                if (it) {
                    showLoading(false)
                } else {
                    closeLoading()
                }
            }
        // The pattern gives text such as "March 05, 9:30 am" for each end of the window, depending
        // on locale.
        val formatter = DateTimeFormatter.ofPattern("MMMM dd, h:mm a")

        // Show the meridiem markers in upper case
        container.findViewById<TextView>(R.id.spaces_find_room_available_time)
            .text = container
            .string(
                R.string.spaces_find_available_time,
                start.format(formatter),
                end.format(formatter)
            )
            .replace("am", "AM", false)
            .replace("pm", "PM", false)

        // The location selector scrolls horizontally.
        val sageLayoutManager = LinearLayoutManager(context)
        sageLayoutManager.orientation = RecyclerView.HORIZONTAL
        container.findViewById<RecyclerView>(R.id.spaces_find_room_selector)
            .layoutManager = sageLayoutManager
        // The helper smoothly scrolls the selector so the chosen group comes into view.
        val scrollHelper =
            RecyclerScrollHelper(container.findViewById(R.id.spaces_find_room_selector))
        val adapter = SelectorAdapter(arrayListOf(AvailableSelectorBinder()))
        container.findViewById<RecyclerView>(R.id.spaces_find_room_selector)
            .adapter = adapter
        // Every selection first scrolls to the chosen position (a negative position goes to 0),
        // clears the old results and shows the tips block. The type checks below are separate ifs
        // rather than else-ifs, so an item that matches several types runs each branch in turn,
        // and the last text written stays.
        adapter.setOnItemSelected { position, data, id ->
            if (position > 0) {
                scrollHelper.smoothMoveToPosition(position)
            } else {
                scrollHelper.smoothMoveToPosition(0)
            }
            vm.clear()
            container.findViewById<LinearLayout>(R.id.spaces_find_room_tips_block)
                .visible()
            if (data is FindOfficeType) {
                // The default office group uses the floor stored in SpacesBus. When none is
                // stored, it shows the office-not-found text and sends no request.
                if (SpacesBus.mSelectedFloorId.isEmpty()) {
                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                        .text = container.string(R.string.spaces_settings_location_not_found_office)
                } else {
                    // The first callback reports the request state (NoFound and Empty each set a
                    // message, other states change nothing). The second gets the resolved location
                    // and shows its building and floor names, with a null name shown as empty
                    // text.
                    vm.requestByFloors(
                        this,
                        SpacesBus.mSelectedFloorId,
                        {
                            when (it) {
                                BasicAvailableVM.RequestSates.NoFound -> {
                                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                        .text =
                                        container.string(R.string.spaces_settings_location_not_found_office)
                                }
                                BasicAvailableVM.RequestSates.Empty -> {
                                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                        .text =
                                        container.string(R.string.spaces_find_not_found_room)
                                }
                                else -> {
                                }
                            }
                        },
                        {
                            container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                .text = container
                                .string(R.string.spaces_find_room_office, it.buildingName ?: "",
                                    it.name ?: "")
                        }
                    )
                }
            }
            // When Bluetooth is off, the pending text appears first. enableManually then reports
            // whether Bluetooth ended up on: true starts the nearby request, false shows the
            // Bluetooth-off text.
            if (data is FindClose2MeType) {
                if (!BTUtils.isEnableBluetooth()) {
                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                        .text = container
                        .string(R.string.spaces_find_room_bluetooth_pending)
                }
                BTUtils.enableManually(this) {
                    if (it) {
                        vm.requestNearby(
                            this,
                            {
                                // Pending shows a "requesting location" text while the position is
                                // worked out. NoFound means no location was found, and Empty means
                                // a location was found with no free spaces.
                                when (it) {
                                    BasicAvailableVM.RequestSates.Pending -> {
                                        container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                            .text = container
                                            .string(R.string.spaces_find_room_request_location)
                                    }
                                    BasicAvailableVM.RequestSates.NoFound -> {
                                        container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                            .text = container
                                            .string(R.string.spaces_find_location_not_found)
                                    }
                                    BasicAvailableVM.RequestSates.Empty -> {
                                        container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                            .text =
                                            container.string(R.string.spaces_find_not_found_room)
                                    }
                                    else -> {
                                    }
                                }
                            },
                            {
                                container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                    .text = container
                                    .string(R.string.spaces_find_room_location, it.buildingName ?: "", it.name ?: "")
                            }
                        )
                    } else {
                        container.findViewById<TextView>(R.id.spaces_find_room_tips)
                            .text = container.string(R.string.spaces_find_room_bluetooth_off)
                    }
                }
            }
            // A top-level building/floor group or a building is not enough to search, so these
            // branches only prompt for a narrower choice.
            if (data is FindBuildingOrFloorType) {
                container.findViewById<TextView>(R.id.spaces_find_room_tips)
                    .text = container.string(R.string.spaces_find_available_select_building)
            }
            if (data is FindBuildingType) {
                container.findViewById<TextView>(R.id.spaces_find_room_tips)
                    .text = container.string(R.string.spaces_find_available_select_floor)
            }
            // A floor node with an empty id only prompts for a floor. Otherwise the tips block is
            // hidden during the request, and only the Empty state makes it visible again. NoFound
            // only changes the text.
            if (data is FindFloorType) {
                if (id.isEmpty()) {
                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                        .text = container.string(R.string.spaces_find_available_select_floor)
                } else {
                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                        .text = ""
                    container.findViewById<LinearLayout>(R.id.spaces_find_room_tips_block)
                        .gone()
                    vm.requestByFloors(
                        this,
                        id,
                        {
                            when (it) {
                                BasicAvailableVM.RequestSates.NoFound -> {
                                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                        .text = container
                                        .string(R.string.spaces_find_not_found_room)
                                }
                                BasicAvailableVM.RequestSates.Empty -> {
                                    container.findViewById<LinearLayout>(R.id.spaces_find_room_tips_block)
                                        .visible()
                                    container.findViewById<TextView>(R.id.spaces_find_room_tips)
                                        .text =
                                        container.string(R.string.spaces_find_not_found_room)
                                }
                                else -> {
                                }
                            }
                        },
                        {

                        }
                    )
                }
            }
        }
        // The selector's root order is fixed: office at 0, close to me at 1, building/floor at 2.
        // The delayed notifyItemChanged calls below depend on these positions.
        vm.requestMapGroups(
            this,
            { data ->
                val rootOfficeNode = buildMyOfficeNodes("Default")
                val rootClose2MeNode = buildClose2MeNodes("Close to Me")
                val rootBuildingNode =
                    buildBuildingNodes("By Building/Floor", data)

                // All floors of all buildings are collected, with a null floor list counted as
                // empty. For example, one building with one floor plus one building with null
                // floors gives size 1, so the single floor is preselected.
                val floors = arrayListOf<MapEntity>()
                data.forEach {
                    floors.addAll(it.floors ?: arrayListOf())
                }
                // With a single floor, preselect it; otherwise preselect the office group
                if (floors.size == 1) {
                    // toggleInnermost expands the tree down the first-child path and returns the
                    // deepest node, here the only floor. setData at the end of this callback runs
                    // before the posted block, so the block marks the node in a filled adapter.
                    val toggleNode = toggleInnermost(rootBuildingNode)
                    container.findViewById<RecyclerView>(R.id.spaces_find_room_selector)
                        .postDelayed(
                            {
                                adapter.notifyItemChanged(2)
                                toggleNode.selected = true
                                adapter.notifyItemChanged(toggleNode, true)
                            },
                            420L
                        )
                } else {
                    // With zero floors or more than one, the default office group is preselected
                    // instead, using position 0 in the same delayed way.
                    rootOfficeNode.toggle()
                    container.findViewById<RecyclerView>(R.id.spaces_find_room_selector)
                        .postDelayed(
                            {
                                adapter.notifyItemChanged(0)
                                rootOfficeNode.selected = true
                                adapter.notifyItemChanged(rootOfficeNode, true)
                            },
                            420L
                        )
                }
                adapter.setData(
                    arrayListOf(
                        rootOfficeNode,
                        rootClose2MeNode,
                        rootBuildingNode
                    )
                )
            }
        )
        // The vertical results list gets its layout manager here, and its adapter later from
        // binderRooms or binderDesks.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        container.findViewById<RecyclerView>(R.id.spaces_find_rooms)
            .layoutManager = linearLayoutManager
    }

    /**
     * isDesk only changes the title text; when desks are shown through the rooms view model, the
     * list, click handling and booking flow stay the same.
     */
    private fun binderRooms(
        container: View,
        vm: RoomsAvailableVM,
        startTime: Long,
        endTime: Long,
        isDesk: Boolean
    ) {
        if (isDesk) {
            container.findViewById<TextView>(R.id.spaces_find_room_available_title)
                .text = container.string(R.string.spaces_find_available_desks_tips)
        } else {
            container.findViewById<TextView>(R.id.spaces_find_room_available_title)
                .text = container.string(R.string.spaces_find_available_rooms_tips)
        }
        val adapter = RoomsAdapter()
        // A click wraps the entity in a decorator that carries the chosen window and its resource
        // id, then opens the booking screen. A successful booking records metric 97 and leaves
        // through okResult.
        adapter.onItemClick = { entity ->
            val decorator = ResourceBookDecorator()
            decorator.after = startTime
            decorator.before = endTime
            decorator.resourceId = entity.resourceId
            decorator.decorateTo(entity)
            val fragment = BookFragment.instance(false, decorator)
            fragment.onBookedResult {
                CxMetrics.tracking(97)
                okResult(entity)
            }
            start(fragment)
        }
        container.findViewById<RecyclerView>(R.id.spaces_find_rooms)
            .adapter = adapter
        // Each emission from the view model replaces the whole adapter list.
        vm.mEntities
            .observeForever { adapter.setData(it) }
    }

    /**
     * SpacesFragment is looked up by its class name as the tag. When it is absent, this screen
     * closes and the router opens the scheduling page; when it is present, the stack pops back to
     * it and its calendar tab is picked, 1 for a desk and 0 for a room.
     */
    fun okResult(entity: ResourceEntity) {
        val spacesFragment =
            fragmentManager?.findFragmentByTag(SpacesFragment::class.java.name)
        if (spacesFragment == null) {
            pop()
            SimpleRouter.start(SimpleRouter.P_SCHEDULING, basicActivity)
        } else {
            popTo(spacesFragment::class.java, false)
            if (entity.isDesk) {
                (spacesFragment as SpacesFragment).selectCalendar(1)
            } else {
                (spacesFragment as SpacesFragment).selectCalendar(0)
            }
        }
    }

    /**
     * A desk click opens DeskFragment with the desk and the same time window, and no booking
     * result is handled here.
     */
    private fun binderDesks(
        container: View,
        vm: DesksAvailableVM,
        startTime: Long,
        endTime: Long
    ) {
        container.findViewById<TextView>(R.id.spaces_find_room_available_title)
            .text = container.string(R.string.spaces_find_available_desks_tips)
        val adapter = DesksAdapter()
        adapter.onItemClick = {
            val fragment = DeskFragment.instance(it, startTime, endTime)
            start(fragment)
        }
        container.findViewById<RecyclerView>(R.id.spaces_find_rooms)
            .adapter = adapter
        vm.mEntities
            .observeForever {

            }
    }

    /**
     * Builds a three-level tree: the group root (the label serves as both fields), one child per
     * building and one grandchild per floor, with null ids and names turned into empty strings.
     * expand runs inside the loop, so the root is expanded only when data has at least one
     * building.
     */
    fun buildBuildingNodes(
        group: String,
        data: List<MapsGroupEntity>
    ): TreeNode<FindBuildingOrFloorType> {
        val root = TreeNode(FindBuildingOrFloorType(group, group))
        data.forEach { groupBuilding ->
            val buildingNode = TreeNode(
                FindBuildingType(
                    groupBuilding.id ?: "",
                    groupBuilding.buildingName ?: "",
                    groupBuilding
                )
            )
            groupBuilding.floors?.forEach { groupFloor ->
                buildingNode.addChild(
                    TreeNode(
                        FindFloorType(
                            groupFloor.id ?: "",
                            groupFloor.name ?: "",
                            groupFloor
                        )
                    )
                )
            }
            root.addChild(buildingNode)
            root.expand()
        }
        return root
    }

    /**
     * A single root node without children, because this group offers no deeper choices.
     */
    fun buildClose2MeNodes(group: String): TreeNode<FindClose2MeType> {
        val root = TreeNode(FindClose2MeType(group, group))
        return root
    }

    /**
     * A single root node without children, holding the default office group.
     */
    fun buildMyOfficeNodes(group: String): TreeNode<FindOfficeType> {
        val root = TreeNode(FindOfficeType(group, group))
        return root
    }

    // Toggles the node and, following the first child each time, every node below it
    fun toggleInnermost(building: TreeNode<out BasicType>): TreeNode<out BasicType> {
        building.toggle()
        // The result is the deepest node on the first-child path. A node with a null or empty
        // child list is toggled and returned as it is; for example, root, first building, first
        // floor returns the floor.
        return if (building.childList != null && building.childList.isNotEmpty()) {
            return toggleInnermost(building.childList[0] as TreeNode<out BasicType>)
        } else building
    }

    /**
     * These keys link the Bundle written by instance to the values read in onViewCreated.
     */
    companion object {
        private const val IS_ROOMS = "IS_ROOMS"
        private const val START_TIME = "START_TIME"
        private const val END_TIME = "END_TIME"
        private const val CAPACITY = "CAPACITY"
        private const val AMENITIES = "AMENITIES"

        /**
         * capacity defaults to 0, but amenities must always be given; all five values go into the
         * arguments that onViewCreated reads back.
         */
        fun instance(
            isRooms: Boolean,
            start: Long,
            end: Long,
            capacity: Int = 0,
            amenities: ArrayList<String>
        ): AvailableFragment {
            val fragment = AvailableFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_ROOMS, isRooms)
            bundle.putLong(START_TIME, start)
            bundle.putLong(END_TIME, end)
            bundle.putInt(CAPACITY, capacity)
            bundle.putStringArrayList(AMENITIES, amenities)
            fragment.arguments = bundle
            return fragment
        }
    }
}
