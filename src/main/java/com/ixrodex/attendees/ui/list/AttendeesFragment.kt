/*
 * Shows a searchable, filterable list of attendees that can also act as a picker for selecting
 * attendees. The `instance` factory packs the mode, preselected attendees and button label into
 * arguments. `onCreateView` unpacks those arguments, creates `AttendeesVM` and the binding, and
 * must run before `onViewCreated`, which depends on both `lateinit` fields. `onViewCreated` wires
 * the company and tag pickers, the keyword search, the list adapter and paging, so that every
 * filter change ends in `mAttendeesVM.refresh(true)`. In selector mode, the chosen attendees go
 * either to `onSelectedListener` or back as a fragment result before the fragment pops itself.
 */
package com.ixrodex.attendees.ui.list

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.CxTrackingFirebase
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.ui.detail.AttendeeFragment
import com.ixrodex.databinding.AttendeesFragmentBinding
import com.ixrodex.main.source.meetings.entities.hasFriendsFeatures
import com.ixrodex.main.source.meetings.entities.isCampus
import com.ixrodex.main.source.meetings.entities.isMeeting
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.user.ui.login.usingStyleV1
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.CButton
import com.ixrodex.widget.DividerItemDecoration
import com.ixrodex.widget.wheel.WheelView
import com.ixrodex.widget.wheel.selector.CXPickerSelector
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.addTextChangedListener
import com.melvetix.common.ext.get
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.ui.attendee.detail.AttendeeProfileActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AttendeesFragment : BasicFragment() {

    /**
     * Comes from the arguments; falls back to `AttendeesMode.All` when no mode was supplied.
     */
    private lateinit var mAttendeesMode: AttendeesMode
    /**
     * A non-null list switches on selector mode: it shows the selected button, loads data at once
     * and hides the cover layout. It is also handed to the adapter as the initial selection.
     */
    private var mSelector: ArrayList<AttendeeEntity>? = null
    private var mSelectorLabel: String? = null
    lateinit var mAttendeesVM: AttendeesVM
    lateinit var mBind: AttendeesFragmentBinding

    /**
     * Returning `true` means the listener has consumed the selection and the fragment stays open.
     * The default `false` makes the selected button post a result and pop.
     */
    private var onSelectedListener: (ArrayList<AttendeeEntity>) -> Boolean = { false }
    fun onSelectedListener(onSelectedListener: (ArrayList<AttendeeEntity>) -> Boolean) {
        this.onSelectedListener = onSelectedListener
    }

    companion object {
        private const val ATTENDEES_MODE = "ATTENDEES_MODE"
        const val ATTENDEES_SELECTOR = "ATTENDEES_SELECTOR"
        const val ATTENDEES_SELECTOR_LABEL = "ATTENDEES_SELECTOR_LABEL"

        /**
         * Leaving `mSelector` null keeps the fragment in plain browsing mode, and a null or empty
         * label keeps the button's layout text.
         */
        fun instance(
            mode: AttendeesMode,
            mSelector: ArrayList<AttendeeEntity>? = null,
            mSelectorLabel: String? = null
        ): AttendeesFragment {
            val bundle = Bundle()
            val fragment = AttendeesFragment()
            bundle.putSerializable(ATTENDEES_MODE, mode)
            bundle.putParcelableArrayList(ATTENDEES_SELECTOR, mSelector)
            bundle.putString(ATTENDEES_SELECTOR_LABEL, mSelectorLabel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The nullable cast lets a missing argument become `null` rather than throw, so the `All`
        // fallback applies.
        mAttendeesMode = arguments?.getSerializable(ATTENDEES_MODE) as AttendeesMode? ?: AttendeesMode.All
        mSelector = arguments?.getParcelableArrayList(ATTENDEES_SELECTOR)
        mSelectorLabel = arguments?.getString(ATTENDEES_SELECTOR_LABEL)

        mAttendeesVM = ViewModelProviders.of(
            this,
            AttendeesVM.factory(this, mAttendeesMode)
        ).get(AttendeesVM::class.java)
        // Mirrors the view model's loading flag onto the shared loading dialog.
        mAttendeesVM.isLoading().observe(viewLifecycleOwner) {
            if (it) {
                showLoading(false)
            } else {
                closeLoading()
            }
        }
        mBind = AttendeesFragmentBinding.inflate(inflater, container, false)
        mBind.lifecycleOwner = this
        mBind.vm = mAttendeesVM

        mBind.root.findViewById<TextView>(R.id.tv_people).text = AppConfig.campus_attendee_title
        val cbSearchDescription = mBind.root.findViewById<TextView>(R.id.attendees_search_description)
        // The search hint appears only in selector mode, and never when the V1 login style is
        // active.
        cbSearchDescription.gone(mSelector == null || usingStyleV1)
        val cbSelected = mBind.root.findViewById<CButton>(R.id.attendees_selected_button)
        cbSelected.gone(mSelector == null)
        // An empty label is treated like a missing one, so the button keeps its default text.
        if (!mSelectorLabel.isNullOrEmpty()) {
            mBind.root.findViewById<CButton>(R.id.attendees_selected_button).text = mSelectorLabel
        }
        return mBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Opens a wheel picker over the loaded company names, starting at index 0 when none is
        // selected yet.
        mBind.attendeesCompaniesSelector.setOnClickListener {
            CXPickerSelector<String>(basicActivity as AppCompatActivity)
                .items(mAttendeesVM.mCompanies.value ?: arrayListOf(), WheelView.IWheelData2Text<String> { it })
                .selected(mAttendeesVM.mSelectedCompanyIndex.value ?: 0)
                .onItemSelected {
                    // Stores the index of the chosen name, not the name itself; `indexOf` yields
                    // -1 for a name not in the list. The list is then reloaded with the new
                    // filter.
                    mAttendeesVM.mSelectedCompanyIndex.value = mAttendeesVM.mCompanies.value?.indexOf(it)
                    mAttendeesVM.refresh(true)
                }
                .show()
        }
        // Works like the company picker, but for tags and `mSelectedTagIndex`.
        mBind.attendeesTagsSelector.setOnClickListener {
            CXPickerSelector<String>(basicActivity as AppCompatActivity)
                .items(mAttendeesVM.mTags.value ?: arrayListOf(), WheelView.IWheelData2Text<String> { it })
                .selected(mAttendeesVM.mSelectedTagIndex.value ?: 0)
                .onItemSelected {
                    mAttendeesVM.mSelectedTagIndex.value = mAttendeesVM.mTags.value?.indexOf(it)
                    mAttendeesVM.refresh(true)
                }
                .show()
        }
        mBind.attendeesBtnGo.setOnClickListener {
            mAttendeesVM.refresh(true)
        }
        // Both filter rows are hidden when the config asks for a reduced attendee home.
        mBind.root.findViewById<LinearLayout>(R.id.ali_1).gone(AppConfig.showLessItemInAttendeeHome)
        mBind.root.findViewById<LinearLayout>(R.id.ali_2).gone(AppConfig.showLessItemInAttendeeHome)
        mBind.attendeesBtnGo.gone(false)
        // Only the IME search action triggers a search. It logs the keyword, hides the keyboard
        // and consumes the event, while any other action returns `false` so the default handling
        // runs.
        mBind.attendeesSearchInput.setOnEditorActionListener { textView, i, _ ->
            return@setOnEditorActionListener if (i == EditorInfo.IME_ACTION_SEARCH) {
                mBind.attendeesBtnGo.callOnClick()
                (CxTrackingFirebase.cxTracking("attendee_search_keywords").name(textView.text.toString())).submit()
                hideSoftInput()
                true
            } else {
                false
            }
        }
        // Pull-to-refresh stays off until the first load-more enables it.
        mBind.attendeesRefreshLayout.setEnableRefresh(false)
        // Local state captured by the text listener and the polling subscription below, and shared
        // only between them.
        var mLatestRefreshStamp = 0L
        var mLatestResultKeyword = ""
        // Each edit restarts the quiet period by stamping the current time.
        mBind.attendeesSearchInput.addTextChangedListener({
            mLatestRefreshStamp = System.currentTimeMillis()
        })
        // Polls once a second to auto-search after typing pauses. For example, if "ab" is typed at
        // t=0, the tick near t=1000 sees 1000 > 360 and a new keyword, so it searches. Keywords
        // shorter than two characters and the previously searched keyword never trigger a search.
        // The subscription is disposed on ON_DESTROY.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe({
                val mKeyword = mBind.attendeesSearchInput.text.toString()
                if (System.currentTimeMillis() - mLatestRefreshStamp > 360) { // 停顿
                    if (mKeyword.length > 1 && mLatestResultKeyword != mKeyword) {
                        mBind.attendeesBtnGo.callOnClick()
                        mLatestResultKeyword = mKeyword
                        CxTrackingFirebase.cxTracking("attendee_search_keywords")
                            .name(mKeyword).submit()
                    }
                }
            }, { it.printStackTrace() })
        mBind.attendeesContainer.layoutManager = LinearLayoutManager(context)
        mBind.attendeesContainer.addItemDecoration(DividerItemDecoration(context))
        // The adapter starts with whatever list the view model already holds and receives the
        // selector list so it can mark preselected rows.
        val attendeesAdapter = AttendeesAdapter(mAttendeesVM.mAttendees.value ?: arrayListOf(), mSelector)
        // The cover is hidden in selector mode and for meetings.
        mBind.root.findViewById<LinearLayout>(R.id.attendees_cover_layout).gone(mSelector != null ||
            GlobalHelper.meeting.isMeeting())
        mBind.root.findViewById<LinearLayout>(R.id.refresh_tips).gone(GlobalHelper.meeting.isMeeting())
        // The refresh tip shows only while the list is empty. Empty campus results show the cover
        // when no keyword is set and the "not found" view when a keyword is set. Every other case
        // hides both views.
        mAttendeesVM.mAttendees.observe(viewLifecycleOwner) {
            attendeesAdapter.setData(it)
            mBind.refreshTips.gone(it.isNotEmpty())
            if (GlobalHelper.meeting.isCampus() && it.isEmpty()) {
                if (mAttendeesVM.mKeywords.get().isNullOrEmpty()) {
                    mBind.root.findViewById<LinearLayout>(R.id.attendees_cover_layout).visible(GlobalHelper.meeting.isCampus())
                    mBind.root.findViewById<TextView>(R.id.attendees_no_found_cover_layout).gone()
                } else {
                    mBind.root.findViewById<LinearLayout>(R.id.attendees_cover_layout).gone()
                    mBind.root.findViewById<TextView>(R.id.attendees_no_found_cover_layout).visible()
                }
            } else {
                mBind.root.findViewById<LinearLayout>(R.id.attendees_cover_layout).gone()
                mBind.root.findViewById<TextView>(R.id.attendees_no_found_cover_layout).gone()
            }
        }
        attendeesAdapter.setOnItemClickListener {
            // A match with the signed-in user's email opens the user's own profile instead of an
            // attendee page.
            if (it.email == GlobalHelper.user?.useremail) {
                SimpleRouter.start(SimpleRouter.P_USER_PROFILE, basicActivity)
            } else if (GlobalHelper.meeting.hasFriendsFeatures()) {
                // where the meeting shares locations, the meeting's profile page, which has Show Location
                AttendeeProfileActivity.toAttendee(basicActivity, it.id, false, true)
            } else {
                // Pushes the attendee detail fragment onto this fragment's own navigation stack.
                start(AttendeeFragment.instance(it.id))
            }
            // Metrics and Firebase events are sent on every click, whichever branch ran.
            CxMetrics.tracking(131, it.name, "attendees")
            (CxTrackingFirebase.cxTracking("attendee_click_action").addition1("visit")).submit()
        }
        mBind.attendeesContainer.adapter = attendeesAdapter
        mBind.attendeesRefreshLayout.setEnableLoadMore(true)
        mBind.attendeesRefreshLayout.setOnRefreshListener {
            // The completion callback stops the refresh animation once the reload finishes.
            mAttendeesVM.refresh(true) { mBind.attendeesRefreshLayout.finishRefresh() }
        }
        mBind.attendeesRefreshLayout.setOnLoadMoreListener { layout ->
            mBind.attendeesRefreshLayout.setEnableRefresh(true)
            // On an error, `finishLoadMore(false)` reports the page as failed.
            mAttendeesVM.applyAttendeesData().subscribe({ layout.finishLoadMore() }, { layout.finishLoadMore(false) })
        }

        // Selector mode loads immediately rather than waiting for a search.
        if (mSelector != null) {
            mAttendeesVM.refresh(true)
            mBind.root.findViewById<LinearLayout>(R.id.attendees_cover_layout).gone()
        }
        mBind.root.findViewById<CButton>(R.id.attendees_selected_button).let { cb ->
            cb.setOnClickListener {
                // Only when the listener returns `false` does the fragment hand back the adapter's
                // selection under `ATTENDEES_SELECTOR` and close itself.
                if (onSelectedListener(attendeesAdapter.mSelected) == false) {
                    setFragmentResult(Activity.RESULT_OK, Bundle().apply {
                        this.putParcelableArrayList(ATTENDEES_SELECTOR, attendeesAdapter.mSelected)
                    })
                    pop()
                }
            }
        }
    }
}
