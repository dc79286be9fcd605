/*
 * Shows a pull-to-refresh list of meetings grouped by kind, and sends taps to the profile,
 * meeting, community or campus screens. The list nodes are built from the view model's classified
 * data and shown through an expandable adapter. The view model loads data through callbacks passed
 * to startRefreshMec. Each data update rebuilds every node, ends the refresh spinner and closes
 * loading. A nearby-campus callback may ask the user to confirm a default campus before the list
 * is drawn again. Navigation targets are lambdas in the companion object that can be replaced, and
 * a shared first-open flag lets a single meeting open by itself once.
 */
package com.ixrodex.mec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.mec.mainList.CampusBean
import com.ixrodex.mec.mainList.CommunityBean
import com.ixrodex.mec.mainList.MeetingBean
import com.ixrodex.mec.mainList.ProfileBean
import com.ixrodex.mec.mainList.VenueBean
import com.ixrodex.pack.CampusActivity
import com.ixrodex.user.ui.profile.ProfileFragment
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.widget.dsl.dimen
import com.melvetix.widget.recycleView.ExpandAdapter
import com.melvetix.widget.recycleView.NodeWrap
import com.melvetix.widget.title.TitleBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MecFragment : BasicFragment() {
    /**
     * The cast requires the host activity to be a MecActivity; under any other host, the first
     * read of mecVm throws ClassCastException.
     */
    private val mecVm by lazy {
        val activity = basicActivity as MecActivity
        ViewModelProviders.of(this, MecVm.factory(activity, scopeOnDestory)).get(MecVm::class.java)
    }
    private val mecItemRender: MecItemRender by lazy { MecItemRender(basicActivity) }
    private val mecAdapter = ExpandAdapter()
    /**
     * The popup is built on the first tap of the search icon. Search results use the same
     * navigation as list taps, and onSearch does nothing with the typed key.
     */
    private val searchPopup by lazy {
        object : MecSearchPopup(this, basicActivity, mecVm) {
            override fun onSearch(key: String) {

            }

            override fun onSearchItemClick(node: NodeWrap) {
                goWithMeetingType(node)
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.mec_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBar>(R.id.title_bar).setIncludeBackButton(false)
        // Adds a 28dp square search icon with a 12dp end margin to the title bar's right
        // container. Tapping it shows the search popup anchored to the icon.
        view.findViewById<TitleBar>(R.id.title_bar).findViewById<LinearLayout>(com.melvetix.R.id.right_container).apply {
            addView(ImageView(context).also {
                it.setBackgroundResource(R.drawable.mec_title_ic_search)
                it.layoutParams = LinearLayout.LayoutParams(it.context.dimen(R.dimen.dp_28), it.context.dimen(R.dimen.dp_28)).apply {
                    marginEnd = it.context.dimen(R.dimen.dp_12)
                }
                it.onClick {
                    searchPopup.showPopup(it)
                }
            })
        }
        view.findViewById<TitleBar>(R.id.title_bar).findViewById<LinearLayout>(com.melvetix.R.id.left_container)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = mecItemRender.mecLayoutManager(mecAdapter)
            adapter = mecAdapter
            // The decoration receives the adapter's displayList, the same list the adapter shows.
            addItemDecoration(mecItemRender.communityItemDecoration(mecAdapter.displayList))
        }
        view.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { refreshMec() }
        // This is wired before the first refresh, so a nearby campus found during that refresh
        // reaches onNearlyCampusFound.
        mecVm.defaultCampusHander.onNearlyCampusFound = this::onNearlyCampusFound
        mecItemRender.registerClass2Binder(mecAdapter, this)
        mecAdapter.setOnItemClick { data, _ ->
            goWithMeetingType(data)
        }
        refreshMec()
    }

    /**
     * Shows loading, then starts the view model refresh with three callbacks: one for meeting
     * data, one for message info and one for device location.
     */
    private fun refreshMec(auto2Meeting: Boolean = false) {
        showLoading(false)
        mecVm.startRefreshMec(::onMeetingDataUpdate, ::onMessageInfoLoaded, ::onDeviceLocationLoaded)
    }

    private fun onMeetingDataUpdate(meetings: MeetingClassifier) {
        // Replaces every node and then signals a full data-set change rather than changes to
        // single items.
        mecAdapter.setData(mecItemRender.generaAllNode(meetings))
        mecAdapter.notifyDataSetChanged()
        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(true)
        closeLoading()
        whileJustOnlyOneMeeting(meetings)
    }

    // On first open with a single meeting, jump straight into it
    private fun whileJustOnlyOneMeeting(meetings: MeetingClassifier) {
        // This runs only while the companion isFirstOpen is true. goWithMeetingType clears that
        // flag, so later refreshes never auto-open. first throws NoSuchElementException if no
        // venue, community or campus node is displayed. Example: one raw meeting shown as a
        // VenueBean node opens that venue.
        if (meetings.rawData.size == 1 && isFirstOpen) {
            mecAdapter.displayList.first {
                it.raw is VenueBean || it.raw is CommunityBean || it.raw is CampusBean
            }.let {
                goWithMeetingType(it)
            }
        }
    }

    private fun onDeviceLocationLoaded() {

    }

    /**
     * Message info only changes what the existing rows show, so the rows are redrawn without
     * rebuilding the nodes.
     */
    private fun onMessageInfoLoaded() {
        mecAdapter.notifyDataSetChanged()
        closeLoading()
    }

    private fun onNearlyCampusFound(needConfirm:Boolean,nearlyCampus: Meeting) {
        // "No Thanks" records a rejection, and "Yes" saves the default campus, adds a distance
        // sorter and redraws from mecVm.classifier, which must be non-null or !! throws. Without
        // confirmation, the list is redrawn at once.
        if (needConfirm) {
            dialog {
                message(basicActivity.string(R.string.mec_are_for_default_campus, nearlyCampus.name))
                onPositive("No Thanks") {
                    GlobalHelper.saveRejectCampus(nearlyCampus.id)
                    dismiss()
                }
                onNegative("Yes") {
                    GlobalHelper.saveDefaultCampus(nearlyCampus.id)
                    mecVm.defaultCampusHander.addDistanceSorter()
                    onMeetingDataUpdate(mecVm.classifier!!)
                    dismiss()
                }
                show()
            }
        } else {
            onMeetingDataUpdate(mecVm.classifier!!)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Clears the shared current meeting each time this screen becomes visible, because
        // goWithMeetingType sets it before leaving.
        GlobalHelper.meeting = null
    }

    /**
     * toCommunity, toMeeting and initCampus do nothing until other code assigns them; toMyProfile
     * starts a ProfileFragment by default.
     */
    companion object {
        var toCommunity: (BasicActivity, Meeting) -> Unit = { _, _ -> }
        var toMeeting: (BasicActivity, Meeting) -> Unit = { _, _ -> }
        var toMyProfile: (BasicActivity) -> Unit = {
            it.start(ProfileFragment())
        }
        var initCampus:(BasicActivity)->Unit = {

        }
        /**
         * Because the flag lives in the companion, it stays false for new instances of this
         * fragment once any navigation has happened.
         */
        private var isFirstOpen = true
    }
    private fun goWithMeetingType(nodeWrap: NodeWrap) {
        // Any tap, including the automatic open, ends first open.
        isFirstOpen = false
        // VenueBean and MeetingBean go to toMeeting, CommunityBean goes to toCommunity, and
        // CampusBean runs initCampus and then starts CampusActivity. Every case except ProfileBean
        // first stores the meeting in GlobalHelper.meeting. Other node types do nothing.
        when(val rawData = nodeWrap.raw) {
            is ProfileBean->{
                toMyProfile(basicActivity)
            }
            is VenueBean->{
                val ven = rawData.meeting
                GlobalHelper.meeting = ven
                toMeeting(basicActivity, ven)
            }
            is MeetingBean->{
                val ven = rawData.meeting
                GlobalHelper.meeting = ven
                toMeeting(basicActivity, ven)
            }
            is CommunityBean->{
                val ven = rawData.meeting
                GlobalHelper.meeting = ven
                toCommunity(basicActivity, ven)
            }
            is CampusBean->{
                val ven = rawData.meeting
                GlobalHelper.meeting = ven
                initCampus(basicActivity)
                CampusActivity.start(basicActivity)
            }
        }
    }


}
