/*
 * Hosts four child pages (find, availability map, booked calendar, settings) behind a bottom tab
 * bar and a pager that is switched only by the tabs. Each time the fragment becomes visible, it
 * runs a chain of steps: location permissions, then loading buildings to make sure a floor is
 * selected, then room sign-in. Only after that chain finishes is the pager adapter attached and
 * any queued actions run. onCreateView builds the page list, reusing restored child fragments, and
 * onViewCreated links tab selection to the pager. onPageChangeListener receives the header text of
 * each page that is shown.
 */
package com.ixrodex.spaces2

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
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
import com.ixrodex.main.source.meetings.entities.onlyDesk
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces.find.home.FindFragment
import com.ixrodex.spaces.source.SpacesApi
import com.ixrodex.spaces2.booked.BookedFragment
import com.ixrodex.spaces2.maps.AvailableMapFragment
import com.ixrodex.spaces2.settings.SpacesSettingsFragment
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.tips
import com.ixrodex.utils.ext.updateCase
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.NoScrollViewPager
import com.ixrodex.widget.TabLayoutAdapter
import com.ixrodex.widget.bindAvatar
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.bindImage
import com.melvetix.common.ext.addOnPageChangeListener
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible
import com.melvetix.common.permissions.PermissionsBuilder
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

class SpacesFragment : BasicFragment() {

    companion object {
        fun instance(): SpacesFragment {
            return SpacesFragment().apply { arguments = Bundle() }
        }
    }

    /**
     * Set to true only at the end of the onSupportVisible chain, after sign-in succeeds, and set
     * back to false in onSupportInvisible. It decides whether runOnSpacesVisible runs an action
     * now or queues it.
     */
    private var isOnVisible: Boolean = false
    /**
     * Stops a second sign-in from starting while one is running. It is set when the sign-in
     * subscribes and is cleared on success or when a button in the error dialog is pressed.
     */
    private var isAuthorizing: Boolean = false

    /**
     * Actions waiting for the chain to finish. They run in insertion order and are cleared right
     * after running, so each one runs once.
     */
    val runOnVisible = arrayListOf<() -> Unit>()
    /**
     * Runs the action right away once the pages are ready. Otherwise the action waits for the next
     * completed chain, which runs after the pager adapter is set.
     */
    private fun runOnSpacesVisible(method: () -> Unit) {
        if (isOnVisible) {
            method()
        } else {
            runOnVisible.add(method)
        }
    }

    /**
     * Defaults to a no-op. It receives the resolved header string when the pager changes page, a
     * tab is selected, the default tab is picked, or selectCalendar runs.
     */
    var onPageChangeListener: (String) -> Unit = {}

    /**
     * Switches to tab index 2 and passes the position to the booked page, but only after that
     * page's runOnAttached callback fires.
     */
    fun selectCalendar(position: Int) {
        // should be visible, first
        runOnSpacesVisible {
            onPageChangeListener.invoke(context!!.string(mFragments[2].header))
            view?.findViewById<TabLayout>(R.id.spaces_footer)?.getTabAt(2)?.select()

            // The cast depends on index 2 of mFragments holding the BookedFragment, as built in
            // onCreateView.
            val calendar = mFragments[2].page as BookedFragment
            calendar.runOnAttached {
                calendar.selectCalendar(position)
            }
        }
    }

    /**
     * image is a string that holds either a drawable resource id turned into text or an image URL.
     * name labels the tab and sets its content description. header is the text sent to
     * onPageChangeListener.
     */
    class NaviEntity(
            val image: String,
            @StringRes val name: Int,
            @StringRes val header: Int,
            val page: BasicFragment
    )

    // paged: [find, available, booked, settings]
    private lateinit var mFragments: ArrayList<NaviEntity>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * After the fragment is recreated, the child fragment manager already holds the page
         * instances. Reusing them keeps the pager from adding a second copy of each. If more than
         * one of a type is present, lastOrNull takes the one added last.
         */
        val myFragments = childFragmentManager.fragments

        val findFragment = myFragments.filterIsInstance(FindFragment::class.java).lastOrNull()
                ?: FindFragment.instance()

        val availableFragment = myFragments.filterIsInstance(AvailableMapFragment::class.java).lastOrNull()
                ?: AvailableMapFragment.instance()

        val bookedFragment = myFragments.filterIsInstance(BookedFragment::class.java).lastOrNull()
                ?: BookedFragment.instance()

        val settingsFragment = myFragments.filterIsInstance(SpacesSettingsFragment::class.java).lastOrNull()
                ?: SpacesSettingsFragment.instance()

        /**
         * The first three tabs share a header: the _1 variant when meeting?.onlyDesk() returns
         * true, and the default when it returns false or meeting is null.
         */
        mFragments = arrayListOf(
                NaviEntity(
                        R.drawable.spaces_tab_ic_find.toString(),
                        R.string.spaces_tab_1,
                        if (GlobalHelper.meeting?.onlyDesk() == true) R.string.page_title_scheduling_1 else R.string.page_title_scheduling,
                        findFragment
                ),
                NaviEntity(
                        R.drawable.spaces_tab_ic_map.toString(),
                        R.string.Availability_map,
                        if (GlobalHelper.meeting?.onlyDesk() == true) R.string.page_title_scheduling_1 else R.string.page_title_scheduling,
                        availableFragment
                ),
                NaviEntity(
                        R.drawable.spaces_tab_ic_calendar.toString(),
                        R.string.MEETINGS_SPACES,
                        if (GlobalHelper.meeting?.onlyDesk() == true) R.string.page_title_scheduling_1 else R.string.page_title_scheduling,
                        bookedFragment
                ),
                NaviEntity(
                        AppConfig.getImageUrl(GlobalHelper.user?.image),
                        R.string.Settings,
                        R.string.Settings,
                        settingsFragment
                )
        )

        /**
         * Passes attachToRoot as false because the fragment framework adds the returned view
         * itself.
         */
        return inflater.inflate(R.layout.spaces_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener gets the new page index and reports that page's header.
        requireView().findViewById<NoScrollViewPager>(R.id.spaces_container).addOnPageChangeListener({
            onPageChangeListener.invoke(context!!.string(mFragments[it].header))
        })

        // This adapter object is built only to fill the tab bar and react to selection. It is not
        // kept in a field.
        object : TabLayoutAdapter<NaviEntity>(
                view.findViewById<TabLayout>(R.id.spaces_footer),
                mFragments
        ) {
            override fun onCreateItemView(position: Int, data: NaviEntity, parent: TabLayout): View {
                return parent.inflate(R.layout.spaces_footer_item, false).also { v ->
                    v.contentDescription = v.string(data.name)

                    // The tab at position 3 (settings) hides the icon and shows the user's avatar
                    // instead. The icon image is still bound either way.
                    v.findViewById<ImageView>(R.id.spaces_footer_icon).visible(position != 3)
                    v.findViewById<AvatarView>(R.id.spaces_footer_avatar).visible(position == 3)

                    v.findViewById<TextView>(R.id.spaces_footer_label).setText(data.name)
                    v.findViewById<TextView>(R.id.spaces_footer_label).autoTextSize()
                    v.findViewById<TextView>(R.id.spaces_footer_label).updateCase(AppConfig.BUTTON_CASE)

                    v.findViewById<ImageView>(R.id.spaces_footer_icon).bindImage(data.image)
                    v.findViewById<AvatarView>(R.id.spaces_footer_avatar).bindAvatar(GlobalHelper.user)
                }
            }

            override fun onSelectedListener(tab: TabLayout.Tab, data: NaviEntity) {
                // Selecting a tab reports its header, jumps the pager straight to the same index
                // without a scroll animation, then sends a tracking event.
                onPageChangeListener.invoke(view.string(data.header))
                view.findViewById<NoScrollViewPager>(R.id.spaces_container).setCurrentItem(tab.position, false)

                CxMetrics.tracking(88)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The steps run in order: permissions, default location, sign-in, then the body. Each step
        // calls the next one only when it finishes without stopping the flow.
        permissions {
            setDefaultLocation {
                authorize {
                    // The sign-in result arrives later, so the view may be gone by then; in that
                    // case nothing more is done.
                    if (view?.findViewById<NoScrollViewPager>(R.id.spaces_container) == null) {
                        return@authorize
                    }

                    requireView().findViewById<NoScrollViewPager>(R.id.spaces_container).apply {
                        // The adapter is set only once. The unlimited offscreen limit keeps all
                        // four pages alive while switching tabs. The first time, tab 1
                        // (availability map) is selected and its header is reported.
                        if (adapter == null) {
                            offscreenPageLimit = Integer.MAX_VALUE
                            adapter = PagesAdapter(childFragmentManager, mFragments.map { it.page })

                            onPageChangeListener.invoke(this@SpacesFragment.context!!.string(mFragments[1].header))
                            view?.findViewById<TabLayout>(R.id.spaces_footer)?.getTabAt(1)?.select()
                        }
                    }

                    // Queued actions run only after the adapter and tabs exist. They are then
                    // cleared, and the flag is set so later calls run directly.
                    runOnVisible.forEach { it() }
                    runOnVisible.clear()
                    isOnVisible = true
                }
            }
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()

        // Until the next chain completes, calls to runOnSpacesVisible are queued.
        isOnVisible = false
    }


    /**
     * If both coarse and fine location are already granted, the chain goes on at once. Otherwise
     * it asks for them with a rationale message, and both the granted and denied callbacks carry
     * the chain on, so denial does not block it.
     */
    private fun permissions(next: () -> Unit) {
        val permissionsBuilder = PermissionsBuilder.instance(this)

        if (permissionsBuilder.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && permissionsBuilder.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            next()
        } else {
            permissionsBuilder
                    .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                    .rationale(context!!.string(R.string.spaces_find_room_access_location, context!!.string(R.string.app_name)))
                    .onItemDenied { next() }
                    .onItemGranted { next() }
                    .access()
        }
    }

    private var mDefaultLocationDialog: CXDialog? = null
    private fun setDefaultLocation(method: () -> Unit) {
        // Groups are loaded on the IO scheduler and handled on the main thread. A load error shows
        // an error and pops this fragment, and a loading indicator is shown while it runs.
        SpacesBus.getMapsGroups(true)
                .subscribeIO()
                .observeMain()
                .showError(this) { pop() }
                .showLoading(this)
                .toApiEntity()
                .doOnSuccess {
                    // A null or empty list shows an error whose dismissal pops the fragment, and
                    // the chain stops here.
                    if (it.isNullOrEmpty()) {
                        CXDialog(basicActivity!!)
                                .tips(getString(R.string.Error), getString(R.string.spaces_not_found_buildings)) {
                                    pop()
                                }
                        return@doOnSuccess
                    }

                    // A floor chosen earlier skips all of the checks below.
                    if (SpacesBus.mSelectedFloorId.isNotEmpty()) {
                        method()
                        return@doOnSuccess
                    }

                    // Only the first floor of each building is checked. If none of them has a
                    // non-empty id, an error is shown and the fragment is popped.
                    if (it.none { !it.floors?.firstOrNull()?.id.isNullOrEmpty() }) {
                        CXDialog(basicActivity!!)
                                .tips(getString(R.string.Error), getString(R.string.spaces_not_found_maps)) {
                                    pop()
                                }
                        return@doOnSuccess
                    }

                    // A floor is picked automatically only when there is exactly one building with
                    // exactly one floor. For example, [B1 with floors [F1]] selects B1/F1, while
                    // two buildings fall through to the dialog. Missing ids become "", so the
                    // check below stays false.
                    if (it.size == 1) {
                        it[0].floors?.also { floors ->
                            if (floors.size == 1) {
                                SpacesBus.mSelectedBuildingId = it[0].id ?: ""
                                SpacesBus.mSelectedFloorId = floors[0].id ?: ""
                            }
                        }
                    }

                    if (SpacesBus.mSelectedFloorId.isNotEmpty()) {
                        method()
                    } else {
                        // With no floor selected, the chain stops and waits for the user to set a
                        // default location.
                        defaultLocationDialog()
                    }
                }
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe { _ ->

                }
    }

    /**
     * The dialog is created once and reused. The isShowing check stops a repeated onSupportVisible
     * from showing it twice. OK opens the scheduling office screen.
     */
    private fun defaultLocationDialog() {
        if (mDefaultLocationDialog == null) {
            mDefaultLocationDialog = CXDialog(basicActivity!!)
                    .message(R.string.spaces_default_location_not_set)
                    .onPositive(R.string.btn_dialog_ok) {
                        SimpleRouter.start(SimpleRouter.P_SCHEDULING_OFFICE, basicActivity)
                        it.dismiss()
                    }
        }
        if (mDefaultLocationDialog?.isShowing == true) {
            return
        }

        mDefaultLocationDialog?.show()
    }

    /**
     * On sign-in failure, Retry starts again with the same continuation, and Back pops the
     * fragment. The flag stays true while the dialog is open, so repeated visibility calls return
     * early meanwhile. Both the sign-in and the set-location load are disposed at ON_DESTROY.
     */
    private fun authorize(next: () -> Unit) {
        if (isAuthorizing) {
            return
        }

        SpacesApi.rooms.signIn(basicActivity)
                .doOnSubscribe {
                    isAuthorizing = true
                }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe({
                    isAuthorizing = false
                    next()
                }, {
                    it.printStackTrace()
                    CXDialog(basicActivity!!)
                            .message(it.message ?: context?.string(R.string.spaces_error) ?: "Error")
                            .onPositive(R.string.Retry) {
                                it.dismiss()
                                isAuthorizing = false
                                authorize(next)
                            }
                            .onNegative(R.string.Back) {
                                it.dismiss()
                                isAuthorizing = false
                                pop()
                            }
                            .show()
                })
    }

    /**
     * Serves a fixed list of pages. FragmentPagerAdapter asks for getItem only when the manager
     * does not already hold the page, so the same instances that onCreateView found are used.
     */
    class PagesAdapter(fm: FragmentManager, val pages: List<BasicFragment>) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): BasicFragment {
            return pages[position]
        }

        override fun getCount(): Int = pages.size

    }
}
