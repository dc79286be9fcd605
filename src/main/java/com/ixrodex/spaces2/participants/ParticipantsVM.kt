/*
 * Holds the state of the participant search: the keyword, the loaded attendees, the selected
 * participants and a loading flag, all as LiveData. getAttendees pages the AttendeeApi results
 * into mParticipantEntities and mixes in mContactEntities on a refresh. The converters move
 * between phone contacts, booking participants and AttendeeEntity. Requests are bound to mCleared,
 * which completes in onCleared, so no result is delivered after the ViewModel ends.
 */
package com.ixrodex.spaces2.participants

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.melvetix.resolver.contacts.ContactEntity
import com.uber.autodispose.AutoDispose
import io.reactivex.subjects.CompletableSubject

/**
 * Participant picking: the attendees found by keyword (page by page, with the phone contacts whose
 * name or email match on the first page) and the participants selected so far.
 */
class ParticipantsVM(lifecycle: LifecycleOwner) : ViewModel() {

    private val mApi = AttendeeApi()
    /**
     * Completed in onCleared; AutoDispose then disposes every getAttendees request still bound to
     * it.
     */
    private val mCleared = CompletableSubject.create()
    private val mLoading = MutableLiveData<Boolean>(false)

    /**
     * Must be filled before a refresh for contacts to be merged; these entries are also left out
     * when counting loaded pages.
     */
    var mContactEntities: List<AttendeeEntity> = arrayListOf()
    val mKeywords = MutableLiveData<String>("")
    val mParticipantEntities = MutableLiveData<ArrayList<AttendeeEntity>>(arrayListOf())
    val mSelectedParticipants = MutableLiveData<ArrayList<AttendeeEntity>>(arrayListOf())

    fun isLoading(): LiveData<Boolean> = mLoading

    /**
     * Loads the first page again (refresh) or the next one. onFinish gets whether the load
     * succeeded; onNoMore runs when the page is not full, so no page follows.
     */
    fun getAttendees(refresh: Boolean, onFinish: (Boolean) -> Unit = {}, onNoMore: () -> Unit) {
        // A refresh starts from an empty list, so page 0 is requested; otherwise the new page is
        // appended to what is already shown.
        val loaded = if (refresh) arrayListOf() else mParticipantEntities.value ?: arrayListOf()
        val keyword = mKeywords.value ?: ""
        if (refresh) mLoading.value = true
        // Page index = loaded API hits / PAGE_SIZE, with contacts not counted: 40 attendees plus 3
        // contacts request page 2. contains relies on AttendeeEntity's equals.
        mApi.getAttendees(loaded.count { !mContactEntities.contains(it) } / PAGE_SIZE, keyword = keyword)
            .doFinally { mLoading.value = false }
            .`as`(AutoDispose.autoDisposable(mCleared))
            .subscribe({ page ->
                val attendees = ArrayList(loaded)
                attendees.addAll(page.data)
                // Contacts are added only on a refresh, after the first page, when the name or
                // email contains the keyword ignoring case and no row has that email yet; an empty
                // keyword matches every contact.
                if (refresh) {
                    attendees.addAll(mContactEntities.filter { contact ->
                        (contact.name.contains(keyword, true) || contact.email.contains(keyword, true)) &&
                                attendees.none { it.email.equals(contact.email, true) }
                    })
                }
                mParticipantEntities.value = attendees
                onFinish(true)
                // onNoMore runs after onFinish; a page of 0 to 19 hits ends paging, while exactly
                // 20 allows another load, which may come back empty.
                if (page.data.size < PAGE_SIZE) onNoMore()
            }, {
                // On failure the list stays unchanged and onNoMore is not called.
                it.printStackTrace()
                onFinish(false)
            })
    }

    /**
     * Phone contacts with an email, as attendees that can be invited.
     */
    fun contactToUserAttendees(contacts: List<ContactEntity>): List<AttendeeEntity> =
        contacts.filter { it.emails.isNotEmpty() }.map { contact ->
            AttendeeEntity().apply {
                // Contacts without an email were dropped above; the first email serves as both id
                // and email.
                id = contact.emails[0]
                email = contact.emails[0]
                name = contact.name
            }
        }

    fun toUserAttendees(participants: List<ParticipantsEntity?>): List<AttendeeEntity> =
        participants.filterNotNull().map { participant ->
            AttendeeEntity().apply {
                // The id falls back to the email, then to an empty string when both are null.
                id = participant.attendeeId ?: participant.email ?: ""
                email = participant.email ?: ""
                name = participant.name ?: ""
                image = participant.photo ?: ""
            }
        }

    override fun onCleared() {
        mCleared.onComplete()
        super.onCleared()
    }

    /**
     * The arguments go by position, so they follow the order of ParticipantsEntity's constructor.
     */
    fun toSpacesAttendees(attendees: List<AttendeeEntity>): List<ParticipantsEntity> =
        attendees.map { ParticipantsEntity(it.image, it.id, it.email, it.name) }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * Passes the owner to each new ParticipantsVM, which the plain NewInstanceFactory cannot
         * do because it only calls a no-argument constructor.
         */
        fun factory(lifecycle: LifecycleOwner): ViewModelProvider.NewInstanceFactory = object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = ParticipantsVM(lifecycle) as T
        }
    }
}
