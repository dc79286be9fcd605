/*
 * Lets the user pick participants for a booking. Device contacts are queried first, and only then
 * is the view model seeded with those contacts and the booking's existing participants. After that
 * it binds a searchable, pageable attendee list and a list of chosen people. A selection made in
 * the attendee adapter is written to the view model's selected LiveData, whose observer redraws
 * both lists. People newly added get a free/busy lookup for the booking's time window, and
 * confirming returns the choice as a fragment result and pops.
 */
package com.ixrodex.spaces2.participants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.ui.list.AttendeesAdapter
import com.ixrodex.spaces.source.SpacesApi
import com.ixrodex.spaces2.entities.ParticipantsStatusEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.utils.ext.throwWhenDebug
import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.bind2LiveData
import com.melvetix.common.ext.isNullOrEmpty
import com.melvetix.common.ext.notifyChanged
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.toArrayList
import com.melvetix.resolver.ContactsResolver
import com.melvetix.resolver.contacts.ContactEntity
import com.melvetix.widget.dialog.CXDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers

class ParticipantsSelectorFragment : BasicFragment() {

    companion object {
        const val RESULT_PARTICIPANTS = "RESULT_PARTICIPANTS"
        private const val EVENT_ENTITY = "EVENT_ENTITY"

        /**
         * The decorator is stored under EVENT_ENTITY, and init reads it back from the arguments; a
         * fragment built without it pops as soon as contacts finish loading.
         */
        fun instance(decorator: ResourceBookDecorator): ParticipantsSelectorFragment {
            val fragment = ParticipantsSelectorFragment()
            val args = Bundle()
            args.putParcelable(EVENT_ENTITY, decorator)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.spaces_participants_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs on both success and error, with null contacts on error, so binding waits until
        // the query settles; the AutoDispose scope ties the subscription to the fragment
        // lifecycle, so it is disposed if the lifecycle ends first.
        ContactsResolver.queryContacts(this)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
            .subscribe({ init(it, view) }, { init(null, view) })
    }

    private fun init(contactEntities: List<ContactEntity>?, view: View) {
        val e = arguments?.getParcelable<ResourceBookDecorator>(EVENT_ENTITY)
        if (e == null) {
            // Without a booking there are no participants to seed and no time window for free/busy
            // lookups, so the fragment leaves instead of binding.
            throwWhenDebug("Please check your logic, event can not be null")
            pop()
            return
        }
        // The view model is scoped to this fragment, so state such as the current selection is
        // reused when init runs again for the same fragment.
        val vm = ViewModelProviders.of(this, ParticipantsVM.factory(this))[ParticipantsVM::class.java]
        // With null or empty contacts the view model keeps whatever contact list it already had.
        if (!contactEntities.isNullOrEmpty()) {
            vm.mContactEntities = vm.contactToUserAttendees(contactEntities)
        }
        // Seeding happens only when nothing is selected, so a repeated init does not add the
        // booking's participants again on top of the user's edits.
        if (vm.mSelectedParticipants.isNullOrEmpty()) {
            // Because of the safe call, nothing is added if the LiveData holds no list yet.
            vm.mSelectedParticipants.value?.addAll(vm.toUserAttendees(e.participants ?: arrayListOf()))
            vm.mSelectedParticipants.notifyChanged()
        }
        binder(view, vm, e)
    }

    private fun binder(view: View, vm: ParticipantsVM, event: ResourceBookDecorator) {
        vm.isLoading().observe(viewLifecycleOwner) { loading ->
            if (loading) showLoading(false) else closeLoading()
        }
        view.findViewById<EditText>(R.id.participants_selector_keyword).bind2LiveData(vm.mKeywords)
        view.findViewById<EditText>(R.id.participants_selector_keyword).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search action passes true, unlike load-more, and its callback marks the
                // refresh layout as having no more data.
                vm.getAttendees(true) {
                    view.findViewById<SmartRefreshLayout>(R.id.participants_selector_refresh).finishLoadMoreWithNoMoreData()
                }
                //移除软键盘
                hideSoftInput()
                return@setOnEditorActionListener true
            }
            false
        }
        // The first callback hands its argument to finishLoadMore; the second ends paging for
        // good.
        view.findViewById<SmartRefreshLayout>(R.id.participants_selector_refresh).setOnLoadMoreListener { layout ->
            vm.getAttendees(false, {
                layout.finishLoadMore(it)
            }, {
                layout.finishLoadMoreWithNoMoreData()
            })
        }

        val attendeesManager = LinearLayoutManager(context)
        attendeesManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.participants_selector_attendees).layoutManager = attendeesManager
        // The adapter starts with a copy of the current selection; later changes reach it through
        // setSelected in the observer below.
        val attendeesAdapter = AttendeesAdapter(arrayListOf(), (vm.mSelectedParticipants.value ?: arrayListOf<AttendeeEntity>()).toArrayList())
        view.findViewById<RecyclerView>(R.id.participants_selector_attendees).adapter = attendeesAdapter
        vm.mParticipantEntities.observe(viewLifecycleOwner) {
            attendeesAdapter.setData(it)
        }

        val selectedManager = LinearLayoutManager(context)
        selectedManager.orientation = RecyclerView.VERTICAL
        view.findViewById<RecyclerView>(R.id.spaces_participants_selector_selected).layoutManager = selectedManager
        val selectedAdapter = ParticipantsSelectedAdapter()
        view.findViewById<RecyclerView>(R.id.spaces_participants_selector_selected).adapter = selectedAdapter
        // Entries are matched by id rather than by object identity, and the list is changed in
        // place, so notifyChanged is what lets the observer below redraw both lists.
        selectedAdapter.onDeleteClick = { _, item ->
            vm.mSelectedParticipants.value?.let { selected ->
                selected.find { item.id == it.id }?.let {
                    selected.remove(it)
                }
            }
            vm.mSelectedParticipants.notifyChanged()
        }
        vm.mSelectedParticipants.observe(viewLifecycleOwner) {
            selectedAdapter.setData(it)
            // A fresh ArrayList is passed, so the adapter does not hold the view model's own list.
            attendeesAdapter.setSelected(ArrayList(it))
        }
        attendeesAdapter.setOnSelectedChanged {
            var oldParticipants = vm.mSelectedParticipants.value
            if (oldParticipants == null) {
                oldParticipants = arrayListOf()
            }
            // Only people added since the last selection are kept, for example old [A, B] and new
            // [B, C] give [C]; a pure removal leaves this list empty.
            val newParticipants = ArrayList(it)
            newParticipants.removeAll(oldParticipants)
            // The selection is published before the lookup, so both lists update without waiting
            // for the network.
            vm.mSelectedParticipants.value = ArrayList(it)
            SpacesApi.attendeeFreeBusy(newParticipants.map { one -> one.email }, event.after, event.before)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribePlus {
                    val statusHolder = hashMapOf<String, ParticipantsStatusEntity>()
                    if (!it.isNullOrEmpty()) {
                        // Statuses are paired with new participants by position and keyed by
                        // attendee id, for example new [C, D] with response [s0, s1] gives {C.id:
                        // s0, D.id: s1}; a null or empty response still passes an empty map.
                        newParticipants.forEachIndexed { index, attendeeEntity ->
                            statusHolder[attendeeEntity.id] = it[index]
                        }
                    }
                    selectedAdapter.addFreeBusy(statusHolder)
                }
        }
        // An empty selection shows a dialog and returns nothing; otherwise the choice is converted
        // back to spaces attendees and returned under RESULT_PARTICIPANTS.
        view.findViewById<CButton>(R.id.spaces_participants_selector_confirm).onClick {
            val selected = vm.mSelectedParticipants.value ?: arrayListOf()
            if (selected.isEmpty()) {
                CXDialog(basicActivity as AppCompatActivity).message(R.string.spaces_participants_currently_selected_empty)
                    .onOK()
                    .show()
                return@onClick
            }
            setFragmentResult(AppCompatActivity.RESULT_OK, Bundle().apply {
                this.putParcelableArrayList(RESULT_PARTICIPANTS, vm.toSpacesAttendees(selected).toArrayList())
            })
            pop()
        }
    }
}
