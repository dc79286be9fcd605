/*
 * Shows the details of one booked room or desk. instance() puts it into the arguments as a
 * parcelable ResourceBookDecorator, and onViewCreated reads it back. binder then fills the layout
 * in one pass: header color, image, names, location, time range, participants and an HTML
 * description. It also wires the Go, Edit and Cancel buttons. Whether the current user is the
 * organizer, found by comparing emails, decides which buttons show and what Edit does. A missing
 * externalId switches the screen to a no-room-assignment state, and Cancel deletes the reservation
 * through SpacesBus, closing the screen on success.
 */
package com.ixrodex.spaces2.booked.detail

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.AppConfig
import com.ixrodex.CxMetrics
import com.ixrodex.R
import com.ixrodex.browser.baseConfig
import com.ixrodex.browser.bg2Transparent
import com.ixrodex.browser.FULL_WEBVIEW_HEADER2
import com.ixrodex.map.ValroNor
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.book.BookFragment
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.participants.ParticipantsAdapter
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.NoUnderLine
import com.ixrodex.widget.CButton
import com.melvetix.common.DeviceUtils
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.bindImage
import com.melvetix.common.onCancel
import com.melvetix.common.onOK
import com.melvetix.common.safeShow
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.isSameDay
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.regex.Pattern

class RoomDetailFragment : BasicFragment() {

    companion object {
        /**
         * Bundle key used by instance() to store the entity and by onViewCreated to read it, so
         * both sides must use this same constant.
         */
        private const val CALENDAR_EVENT_ENTITY = "CALENDAR_EVENT_ENTITY"

        /**
         * Use this instead of the constructor so the entity travels in the arguments bundle and is
         * still there when the fragment is re-created.
         */
        fun instance(entity: ResourceBookDecorator): RoomDetailFragment {
            return RoomDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CALENDAR_EVENT_ENTITY, entity)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spaces_bookings_room_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the argument there is nothing to show, so the fragment pops itself off the stack
        // and skips binding.
        val spacesEntity =
            arguments?.getParcelable<ResourceBookDecorator>(CALENDAR_EVENT_ENTITY)
        if (spacesEntity == null) {
            pop()
            return
        }
        // Organizer status is a plain email match; if both the user's and the organizer's email
        // are null, null == null is true and the user counts as organizer.
        binder(GlobalHelper.user?.email == spacesEntity.organizer?.email, spacesEntity, view)
    }

    /**
     * Binds every view in one pass. Some views are touched twice: the location text is set inside
     * the externalId branch, but its visibility is decided after it for both branches.
     */
    private fun binder(isOrganizer: Boolean, entity: ResourceBookDecorator, view: View) {

        val isDesk = entity.isDesk

        // A non-null externalId means a room or desk is assigned, and the run block handles the
        // case with none. An empty id still takes this branch, while the later gone() checks use
        // isNullOrEmpty. So an empty id shows the room details but hides Go, Edit and campus.
        entity.externalId?.let { externalId ->

            if (entity.error) {
                view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_header)
                    .setBackgroundColor(view.context.color(R.color.spaces_disable))
            } else {
                view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_header)
                    .setBackgroundColor(view.context.color(R.color.spaces_bookings_header))
            }
            view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_image)
                .gone(entity.image.isNullOrEmpty())

            if (!entity.image.isNullOrEmpty()) {
                // 16:9 image across the screen width
                val layoutParams =
                    view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_image).layoutParams
                // Integer division happens before the multiply, so a width of 1080 gives 1080 / 16
                // = 67, then 67 * 9 = 603 px.
                layoutParams.height = (DeviceUtils.screenWidth / 16) * 9
                view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_image).layoutParams = layoutParams

                view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_image)
                    .bindImage(entity.image)
            }

            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_summary).setTextColor(
                view.context.color(R.color.spaces_calendar_title_button_has_room)
            )
            view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_icon).visible()
            view.findViewById<ImageView>(R.id.spaces_bookings_room_detail_icon).setImageResource(
                if (isDesk) R.drawable.spaces_book_desk_available else R.drawable.spaces_book_room_available
            )
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_name).text =
                entity.name

            // The name appears twice: plainly in the name field, and wrapped in the Desk or Room
            // format string here.
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_room).text = if (isDesk)
                string(view, R.string.spaces_Desk, entity.name ?: "")
            else
                string(view, R.string.spaces_Room, entity.name ?: "")
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_room).NoUnderLine()

            // Building and floor each fall back to "-" on their own, so a known building with no
            // floor still reads with a dash for the floor.
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_location).text =
                view.context.getString(
                    R.string.spaces_building_floor,
                    if (entity.buildingName.isNullOrEmpty()) "-" else entity.buildingName,
                    if (entity.floorName.isNullOrEmpty()) "-" else entity.floorName
                )
            // Hides the room line when there is no name, even though its text was just set above.
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_room)
                .gone(entity.name.isNullOrEmpty())

            view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_go).setOnClickListener {

                // Records the tap, with the summary and name joined without a separator.
                CxMetrics.tracking(
                    111,
                    "${entity.summary}${entity.name}",
                    "Go"
                )

                // The flag chooses between routing a map URL built from the place and building
                // external ids, and opening the room directly through ValroNor. Each branch casts
                // the context, so the host must be a BasicActivity or an Activity respectively.
                if (AppConfig.includeJBMap) {
                    SimpleRouter.analysisUrl(
                        view.context as BasicActivity,
                        "p_jibestream_map?placemark=${entity.externalId}&venueId=${entity.buildingExternalId}"
                    )
                } else {
                    ValroNor.map().toRoom(
                        view.context as Activity,
                        entity.externalId ?: "",
                        false
                    )
                }
            }
        } ?: run {
            // With no assigned room, the header is disabled and both the name and room lines show
            // the no-room-assignment text. The image, icon and Go handler are left as the layout
            // has them.
            view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_header)
                .setBackgroundColor(view.context.color(R.color.spaces_disable))

            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_summary).setTextColor(
                view.context.color(R.color.spaces_calendar_title_button_no_room)
            )
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_name).text =
                string(view, R.string.spaces_calendar_no_room_assignment)
            view.findViewById<TextView>(R.id.spaces_bookings_room_detail_room).text =
                string(view, R.string.spaces_calendar_no_room_assignment)
        }

        // Location hides only when both building and floor are missing; otherwise the dashes fill
        // the gaps.
        view.findViewById<TextView>(R.id.spaces_bookings_room_detail_location)
            .gone(entity.buildingName.isNullOrEmpty() && entity.floorName.isNullOrEmpty())

        view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_go)
            .gone(entity.externalId.isNullOrEmpty())

        view.findViewById<WebView>(R.id.spaces_bookings_room_detail_desc)
            .gone(entity.description.isNullOrEmpty())

        // Edit shows only for the organizer and only when a room is assigned; for everyone else it
        // is gone.
        view.findViewById<CButton>(R.id.spaces_bookings_room_detail_edit).gone(
            if (isOrganizer) {
                entity.externalId.isNullOrEmpty()
            } else {
                true
            }
        )

        // The label depends on desk versus room; the button itself is shown only to the organizer.
        view.findViewById<CButton>(R.id.spaces_bookings_room_detail_cancel).text =
            if (isDesk) string(context!!, R.string.spaces_Cancel_Desk) else string(
                context!!,
                R.string.spaces_Cancel_Meeting
            )

        view.findViewById<CButton>(R.id.spaces_bookings_room_detail_cancel)
            .gone(!isOrganizer)

        // Organizers always keep the button row; for others it hides only when there is no room
        // assignment.
        view.findViewById<LinearLayout>(R.id.spaces_bookings_btn_layout).gone(
            if (!isOrganizer) {
                entity.externalId.isNullOrEmpty()
            } else {
                false
            }
        )

        view.findViewById<TextView>(R.id.spaces_bookings_room_detail_summary).text =
            entity.summary

        // after and before are epoch milliseconds for the start and end, shown in the device time
        // zone.
        val after =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(entity.after), ZoneId.systemDefault())
        val before =
            ZonedDateTime.ofInstant(Instant.ofEpochMilli(entity.before), ZoneId.systemDefault())
        // Both branches use almost the same pattern. The same-day one quotes a comma with spaces
        // around it, giving e.g. "Mar 05 , 2:00 PM to Mar 05 , 3:00 PM". The other gives "Mar 05,
        // 2:00 PM to Mar 06, 9:00 AM".
        val times = if (after.isSameDay(before)) {

            "${after.format(DateTimeFormatter.ofPattern("MMM dd \',\' h:mm a"))} to ${
                before.format(
                    DateTimeFormatter.ofPattern("MMM dd \',\' h:mm a")
                )
            }"
        } else {
            val dateFormatter = DateTimeFormatter.ofPattern("MMM dd, h:mm a")
            val timeStart = after.format(dateFormatter)
            val timeTo = before.format(dateFormatter)
            "$timeStart to $timeTo"
        }
        // Upper-cases a lower-case AM/PM marker by plain text replacement over the whole string.
        view.findViewById<TextView>(R.id.spaces_bookings_room_detail_timeframe).text =
            times.replace("am", "AM")
                .replace("pm", "PM")

        view.findViewById<TextView>(R.id.spaces_bookings_room_detail_campus)
            .gone(entity.externalId.isNullOrEmpty())

        // The campus name falls back to "-"; the line is already hidden when no room is assigned.
        view.findViewById<TextView>(R.id.spaces_bookings_room_detail_campus).text =
            view.context.getString(R.string.spaces_Campus, entity.campusName ?: "-")

        view.findViewById<CButton>(R.id.spaces_bookings_room_detail_edit)
            .setOnClickListener {
                CxMetrics.tracking(
                    113,
                    entity.summary ?: ""
                )

                // Non-organizers, or a host that is not a BasicActivity, get an explanation dialog
                // whose OK opens the organizer's attendee page. Passing an empty id when the
                // organizer is unknown.
                if (lifecycleActivity !is BasicActivity || !isOrganizer) {
                    AlertDialog.Builder(view.context)
                        .setMessage(R.string.spaces_calendar_uneditable)
                        .onOK {
                            SimpleRouter.P_ATTENDEES_DETAIL.start(
                                view.context as BasicActivity,
                                bundle = Bundle().apply {
                                    putString(
                                        SimpleRouter.P_ATTENDEES_DETAIL.path,
                                        entity.organizer?.attendeeId ?: ""
                                    )
                                }
                            )
                        }
                        .onCancel()
                        .safeShow(this)
                } else {
                    // Organizers open BookFragment with this entity. When it reports a booking
                    // result, this detail screen pops itself as well.
                    start(BookFragment.instance(true, entity).apply {
                        onBookedResult {
                            this@RoomDetailFragment.pop()
                        }
                    })
                }
            }

        view.findViewById<CButton>(R.id.spaces_bookings_room_detail_cancel)
            .setOnClickListener {

                // The message differs for organizer and non-organizer, but the button is only
                // visible to organizers.
                CXDialog(basicActivity)
                    .message(
                        if (isOrganizer) R.string.spaces_detail_cancel_confirm else R.string.spaces_detail_decline_confirm
                    )
                    .onCancel()
                    .onOK {

                        CxMetrics.tracking(
                            112,
                            entity.summary ?: "",
                            "Cancel"
                        )

                        // Results arrive on the main thread so pop() can touch the fragment stack,
                        // and autoDispose ties the request to this fragment's lifecycle. Loading
                        // shows on subscribe and closes on success, error or disposal. Only a
                        // succeeded response pops; otherwise the screen stays, and errors are only
                        // printed.
                        SpacesBus.rooms()
                            .deleteRoomEvent(entity.reservationId ?: "")
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { showLoading(false) }
                            .doFinally { closeLoading() }
                            .autoDispose(AndroidLifecycleScopeProvider.from(this@RoomDetailFragment))
                            .subscribe({
                                if (it.isSucceeded()) {
                                    pop()
                                }
                            }, {
                                it.printStackTrace()
                            })
                        // The dialog closes as soon as the request starts, not when it finishes;
                        // the loading indicator covers the wait.
                        dismiss()
                    }
                    .show()
            }

        // Desks have no participants section.
        view.findViewById<LinearLayout>(R.id.spaces_bookings_room_detail_participants_layout)
            .gone(isDesk)

        view.findViewById<RecyclerView>(R.id.spaces_bookings_room_detail_participants).apply {
            layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // Starts from the non-null participants, then puts the organizer first unless an entry
            // already has the organizer's attendeeId. For example, [A, B] with organizer O gives
            // [O, A, B], while [A, O] stays as it is.
            adapter = ParticipantsAdapter().apply {
                val users = mutableListOf<ParticipantsEntity>()
                if (!entity.participants.isNullOrEmpty()) {
                    users.addAll(entity.participants!!.filterNotNull())
                }
                // The organizer goes first unless already listed among the participants
                if (entity.organizer != null) {
                    // Matching is by attendeeId only, so a null attendeeId on both sides counts as
                    // a match.
                    var hasOrganizer = false
                    users.forEach {
                        if (it.attendeeId == entity.organizer?.attendeeId) {
                            hasOrganizer = true
                        }
                    }
                    if (!hasOrganizer) {
                        users.add(0, entity.organizer!!)
                    }
                }
                setData(users)
            }
        }

        view.findViewById<WebView>(R.id.spaces_bookings_room_detail_desc).baseConfig()
        view.findViewById<WebView>(R.id.spaces_bookings_room_detail_desc).bg2Transparent()
        // The description is appended to a shared HTML header and loaded with a null base URL. A
        // null description would append the text "null", but the view is hidden in that case.
        view.findViewById<WebView>(R.id.spaces_bookings_room_detail_desc).loadDataWithBaseURL(
            null,
            FULL_WEBVIEW_HEADER2() + entity.description,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Collects, in order, every substring of str that matches regex. A null or empty str gives an
     * empty list, and a null or empty regex returns str as the only item. For example, "a1b22"
     * with "\\d+" yields ["1", "22"]. Pattern.compile throws on an invalid regex.
     */
    private fun getAllSatisfyStr(str: String?, regex: String?): ArrayList<String> {
        if (str.isNullOrEmpty()) {
            return arrayListOf()
        }
        val arrayList = ArrayList<String>()
        if (regex.isNullOrEmpty()) {
            arrayList.add(str)
        } else {
            val pattern = Pattern.compile(regex)
            val matcher =
                pattern.matcher(str)
            while (matcher.find()) {
                arrayList.add(matcher.group())
            }
        }
        return arrayList
    }
}
