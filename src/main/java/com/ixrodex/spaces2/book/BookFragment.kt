/*
 * Shows a booking form for one room or desk and submits it as a new or updated event. The
 * ResourceBookDecorator from the arguments is wrapped in an Observer. The time pickers, text
 * fields, online-meeting button and participant selector all write into that one object, and its
 * observer redraws the time labels. On submit, the form checks the current start and end against
 * the busy times from BookVM.getResourceAvailable, and only if no conflict is found does it chain
 * into updateEvent or insertEvent. Create it through instance(...) so the arguments exist, and set
 * onBookedResult before submitting to hear about a finished booking.
 */
package com.ixrodex.spaces2.book

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.CxMetrics
import com.ixrodex.pack.CampusActivity
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.spaces.source.entites.EventEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.participants.ParticipantsAdapter
import com.ixrodex.utils.AppTime
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.ext.tips
import com.ixrodex.widget.CButton
import com.ixrodex.widget.wheel.date.DateTimeSelector
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.entity.observeIO
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showError
import com.ixrodex.api.entity.showLoading
import com.ixrodex.api.entity.subscribeErrorConsumer
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.api.entity.toApiEntity
import com.melvetix.common.DeviceUtils
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.bindImage
import com.melvetix.common.ext.Observer
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.bind2Observer
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.isNullOrZone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.common.ext.toZonedDateTime
import com.melvetix.common.ext.truncate2Min
import com.melvetix.widget.dialog.CXDialog
import com.melvetix.widget.title.TitleBar

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Single

import org.threeten.bp.ZonedDateTime

class BookFragment : BasicFragment() {

    /**
     * Created on first access, so it is only touched from view callbacks, after the fragment is
     * attached.
     */
    private val mVM: BookVM by lazy { ViewModelProviders.of(this, BookVM.factory()).get(BookVM::class.java) }

    /**
     * Defaults to a no-op, so a fragment without a registered callback still finishes a booking
     * without error.
     */
    private var onBookedResult: (ResourceBookDecorator) -> Unit = {}

    /**
     * The stored callback runs only after a successful book or update, once the user taps OK on
     * the success dialog and the fragment has been popped.
     */
    fun onBookedResult(onBookedResult: (ResourceBookDecorator) -> Unit) {
        this.onBookedResult = onBookedResult
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.ixrodex.R.layout.spaces_book_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //传进来的初始原始数据
        val initEntity: ResourceBookDecorator? = arguments?.getParcelable(BOOK_EVENT_ENTITY)
        // A missing entity or resourceId leaves nothing to book, so the method shows an error
        // dialog that pops the fragment on close and returns before any view is set up.
        if (initEntity?.resourceId == null) {
            CXDialog(basicActivity as AppCompatActivity).tips(
                view.string(com.ixrodex.R.string.Error),
                view.string(com.ixrodex.R.string.spaces_book_data_error)
            ) { pop() }
            return
        }
        //结束时提交初始数据用的校验数据
        val validInitEntity: ResourceBookDecorator = initEntity.clone()
        val entity = Observer(initEntity)
        //房间信息
        view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_room).text =
            context!!.getString(com.ixrodex.R.string.spaces_book_room, entity.get().name)
        //房间图片
        view.findViewById<ImageView>(com.ixrodex.R.id.spaces_book_image)
            .gone(entity.get().image.isNullOrEmpty())
        if (entity.get().image.isNullOrEmpty().not()) {
            val lp = view.findViewById<ImageView>(com.ixrodex.R.id.spaces_book_image).layoutParams
            // Sets a 16:9 height with integer math, for example a screen width of 1080 gives 1080
            // / 16 = 67, then 67 * 9 = 603 pixels.
            lp.height = DeviceUtils.screenWidth / 16 * 9
            view.findViewById<ImageView>(com.ixrodex.R.id.spaces_book_image).layoutParams = lp
            view.findViewById<ImageView>(com.ixrodex.R.id.spaces_book_image).bindImage(entity.get().image)

        }

        //校区
        view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_campus).text =
            view.string(com.ixrodex.R.string.spaces_Campus, GlobalHelper.meeting?.name ?: "-")
        //房间位置信息
        view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_location).text =
            view.string(
                com.ixrodex.R.string.spaces_building_floor,
                entity.get().buildingName ?: "-",
                entity.get().floorName ?: "-"
            )
        //房间容纳人数
        view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_capacity).text =
            view.string(
                com.ixrodex.R.string.spaces_Capacity,
                entity.get().capacity ?: "-"
            )

        //是否编辑的申请信息
        val isTimeEditable = arguments?.getBoolean(IS_TIME_EDITABLE)!!

        //Book info view
        //选中的时间（时间区块）展示
        view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_date).gone(isTimeEditable)
        // In editable mode the start and end picker block shows and the plain date line is hidden;
        // otherwise only the read-only date line is shown.
        view.findViewById<LinearLayout>(com.ixrodex.R.id.spaces_book_time_block).gone(isTimeEditable.not())
        //选中的时间（时间区块）观察当前时间改变，显示到时间展示块
        entity.observeForever {
            // A start of 0 means no time has been chosen yet, so the date line is hidden and the
            // picker buttons keep their previous text.
            if (it.after == 0L) {
                view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_date).gone()
                return@observeForever
            }
            // Each time line is formatted with AppTime, and the lowercase am and pm are then
            // uppercased in the whole string.
            view.findViewById<TextView>(com.ixrodex.R.id.spaces_book_date).text = context!!.string(
                com.ixrodex.R.string.spaces_book_time_frame,
                AppTime.format(it.after, "MMMM dd, h:mm a"),
                AppTime.format(it.before, "MMMM dd, h:mm a")
            ).replace("am", "AM").replace("pm", "PM")
            // autoTextSize runs both before and after the text changes, so the button resizes for
            // the new label.
            view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_start_time).apply {
                autoTextSize()
                text = this@BookFragment.context!!.string(
                    com.ixrodex.R.string.spaces_book_start,
                    AppTime.format(it.after, "EEEE, MMM dd, h:mm a")
                ).replace("am", "AM")
                    .replace("pm", "PM")
                autoTextSize()
            }
            view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_end_time).apply {
                text = this@BookFragment.context!!.string(
                    com.ixrodex.R.string.spaces_book_end,
                    AppTime.format(it.before, "EEEE, MMM dd, h:mm a")
                ).replace("am", "AM")
                    .replace("pm", "PM")
            }
        }
        //开始时间时间点选择器
        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_start_time).onClick {
            val now = ZonedDateTime.now()
            // The earliest pickable start is the next whole minute, for example 10:42:30 truncates
            // to 10:42 and becomes 10:43, and the range runs 60 days from there.
            val compare = now.truncate2Min().plusMinutes(1L)
            timeSelector(
                start = compare,
                end = compare.plusDays(60L),
                selected = entity.get().after.toZonedDateTime().truncate2Min()
            ) {
                entity.get().after = it.toEpochMilli()
                // Keeps the end after the start, for example moving the start to 14:00 while the
                // end is 13:30 pushes the end to 14:15; notifyChanged then redraws both labels.
                if (entity.get().before <= entity.get().after) {
                    entity.get().before = it.plusMinutes(15L).toEpochMilli()
                }
                entity.notifyChanged()
            }
        }
        //结束时间时间点选择器
        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_end_time).onClick {
            // With no start time chosen, the end picker has no lower bound, so the user gets a
            // toast and is sent to the start picker instead.
            if (entity.get().after.isNullOrZone()) {
                toast(view.string(com.ixrodex.R.string.spaces_find_time_start_not_selected))
                view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_start_time).performClick()
                return@onClick
            }

            // The end picker begins at the chosen start, truncated to the minute, so no end
            // earlier than the start can be picked.
            val start = entity.get().after.toZonedDateTime().truncate2Min()
            timeSelector(
                start,
                start.plusDays(60L),
                entity.get().before.toZonedDateTime().truncate2Min()
            ) {
                entity.get().before = it.toEpochMilli()
                entity.notifyChanged()
            }
        }
        //title 默认生成
        val title = Observer<CharSequence?>(entity.get().summary)
        if (title.get().isNullOrEmpty()) {
            val bookType = if (entity.get().isDesk) "Desk" else "Meeting"
            val name = GlobalHelper.user?.let { it.firstName + "'s $bookType" } ?: ""
            title.set(name)
        }
        //description 默认生成
        val desc =
            Observer<CharSequence>(Html.fromHtml(entity.get().description ?: ""))//decode描述
        //标题编辑
        view.findViewById<EditText>(com.ixrodex.R.id.spaces_book_title).gone(entity.get().isDesk)
        //详细描述编辑
        view.findViewById<EditText>(com.ixrodex.R.id.spaces_book_desc).gone(entity.get().isDesk)

        // Each EditText is bound two-way to its Observer, and the observers below copy every
        // change into the entity, so the entity always holds the latest text.
        view.findViewById<EditText>(com.ixrodex.R.id.spaces_book_title).bind2Observer(title)
        view.findViewById<EditText>(com.ixrodex.R.id.spaces_book_desc).bind2Observer(desc)
        // An empty title is stored as "" rather than null, and both are caught by the
        // isNullOrEmpty check on submit.
        title.observeForever { entity.get().summary = if (it.isNullOrEmpty()) "" else it.toString() }
        desc.observeForever { entity.get().description = it.toString() }
        //添加 ZOOM 在线会议

        val isOnlineMeeting = false

        view.findViewById<LinearLayout>(com.ixrodex.R.id.spaces_book_add_zoom_layout)
            .gone(entity.get().isDesk)
        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_add_zoom).autoTextSize()

        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_add_zoom).onClick {
            // Requests an online meeting for the current start and end times; the subscription is
            // tied to ON_DESTROY, so a late reply after destruction is dropped.
            this@BookFragment.mVM.addOnlineMeeting(entity.get().after, entity.get().before, entity.get())
                .subscribeIO()
                .observeMain()
                .showError(this)
                .showLoading(this)
                .toApiEntity()
                .doOnSuccess {
                    // The returned text is trimmed and placed above the current description with a
                    // blank line between them, and setting desc also updates the EditText and the
                    // entity.
                    if (it == null) return@doOnSuccess
                    var cur = desc.get()
                    cur = cur ?: ""
                    desc.set("${it.text!!.trimStart().trimEnd()}\n\n$cur")
                }
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            this,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe({}, subscribeErrorConsumer)
        }

        //添加参与者选择按钮
        view.findViewById<LinearLayout>(com.ixrodex.R.id.spaces_book_select_participants)
            .gone(entity.get().isDesk)
        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_select_participants_label)
            .autoTextSize()

        //参与者列表
        val linearLayoutManager = LinearLayoutManager(view.context)
        // Participants are listed vertically.
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL//设置纵向滑动

        val rv = view.findViewById<RecyclerView>(com.ixrodex.R.id.spaces_book_participants_container)
        rv.layoutManager = linearLayoutManager

        val ad = ParticipantsAdapter(true)
        rv.adapter = ad
        // A null participant list is shown as an empty one.
        ad.setEntities(entity.get().participants ?: arrayListOf())

        //参与者选择
        view.findViewById<LinearLayout>(com.ixrodex.R.id.spaces_book_select_participants)
            .setOnClickListener {
                // Records metrics event 105 each time the participant selector opens.
                CxMetrics.tracking(105)
                // Opens the participant selector with request code 10010 and the current entity;
                // the callback's first value is compared with RESULT_OK, and on a match the list
                // is replaced with the returned "RESULT_PARTICIPANTS".
                SimpleRouter.P_PARTICIPANTS_SELECTOR.startForResult(
                    this, 10010, Bundle().apply {
                        putParcelable(SimpleRouter.P_PARTICIPANTS_SELECTOR.path, entity.get())
                    }) { requestCode, data ->
                    if (requestCode == Activity.RESULT_OK && data != null) {
                        entity.get().participants =
                            data.getParcelableArrayListExtra("RESULT_PARTICIPANTS")
                        // The adapter is refreshed from the entity so the list and the data that
                        // gets submitted stay the same.
                        ad.setData(entity.get().participants ?: arrayListOf())
                        ad.notifyDataSetChanged()
                    }
                }
            }

        // Edit mode records metrics event 114 with the title and labels the button Update; new
        // bookings record 104 and use the Book It label.
        if (isTimeEditable) {
            CxMetrics.tracking(114, entity.get().summary ?: "")
            view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_submit)
                .setText(com.ixrodex.R.string.Update)
        } else {
            CxMetrics.tracking(104)
            view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_submit)
                .setText(com.ixrodex.R.string.spaces_Book_It)
        }

        // Submit checks the title and start time first, then builds a chain that checks
        // availability and books; nothing reaches the network until book is subscribed below.
        view.findViewById<CButton>(com.ixrodex.R.id.spaces_book_submit).onClick {
            //title 不能为空
            if (entity.get().summary.isNullOrEmpty()) {
                CXDialog(basicActivity as AppCompatActivity).message(com.ixrodex.R.string.spaces_book_title_empty)
                    .onOK().show()
                return@onClick
            }
            if (entity.get().after.isNullOrZone()) {
                toast(context!!.string(com.ixrodex.R.string.spaces_find_time_start_not_selected))
                return@onClick
            }
            //查询房间可用信息
            val available =
                mVM.getResourceAvailable(entity.get(), entity.get().after, entity.get().before)
                    .observeMain()
                    .flatMap {
                        // Each busy interval from the server is checked with isBusy against the
                        // current times and the original times; on a conflict the user sees that
                        // interval's start, loading closes, and Single.never stops the chain so no
                        // booking is sent.
                        it.data?.busy_time?.forEach { free ->
                            if (ResourceFreeBusyDecorator.isBusy(
                                    entity.get().after,
                                    entity.get().before,
                                    free.start,
                                    free.end,
                                    validInitEntity.after,
                                    validInitEntity.before
                                )
                            ) {
                                CXDialog(basicActivity as AppCompatActivity)
                                    .message(
                                        context!!.string(
                                            com.ixrodex.R.string.spaces_room_unavailable,
                                            AppTime.format(free.start, "hh:mm a").replace("am", "AM").replace("pm", "PM")
                                        )
                                    )
                                    .onOK().show()
                                closeLoading()
                                return@flatMap Single.never<ApiResponse<ResourceFreeBusyDecorator>>()
                            }
                        }

                        //判断如果是desk是否被占用。
                        if (it.data?.isDesk == true && (it.data?.busy != false || it.data?.error != false)) {
                            CXDialog(basicActivity as AppCompatActivity)
                                .message(
                                    context!!.string(
                                        com.ixrodex.R.string.spaces_room_unavailable,
                                        AppTime.format(entity.get().after, "hh:mm a").replace("am", "AM").replace("pm", "PM")
                                    )
                                )
                                .onOK().show()
                            closeLoading()
                            return@flatMap Single.never<ApiResponse<ResourceFreeBusyDecorator>>()
                        }
                        // The response runs decorateTo on initEntity, the same object entity
                        // wraps, before the response is passed on to the booking step.
                        it.data = it.data?.apply { decorateTo(initEntity) }
                        Single.just(it)
                    }
                    .observeIO()

            //能使用则预定
            val book = available.flatMap {
                // The arguments' edit flag decides whether the existing event is updated or a new
                // one is inserted.
                if (isTimeEditable) {
                    mVM.updateEvent(entity.get(), isOnlineMeeting)
                } else {
                    mVM.insertEvent(entity.get(), isOnlineMeeting)
                }
            }

            //预定动画 & 提示框
            book.subscribeIO().observeMain()
                .showError(this) { pop() }
                .showLoading(this)
                .doOnSuccess {
                    // Desks always get the desk-booked message; other bookings get the updated or
                    // booked message depending on edit mode.
                    val msg = if (initEntity.isDesk) com.ixrodex.R.string.spaces_book_succeeded_desk_booked else {
                        if (isTimeEditable) com.ixrodex.R.string.spaces_book_succeeded_updated else com.ixrodex.R.string.spaces_book_succeeded_booked
                    }
                    CXDialog(basicActivity as AppCompatActivity)
                        .message(msg)
                        .onOK {
                            // Pops the fragment first, then hands the edited entity to
                            // onBookedResult, then closes the dialog.
                            pop()
                            onBookedResult.invoke(entity.get())
                            dismiss()
                        }.show()
                }
                .`as`(
                    AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(
                            this,
                            Lifecycle.Event.ON_DESTROY
                        )
                    )
                )
                .subscribe({}, subscribeErrorConsumer)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        //修改标题
        view?.postDelayed({
            // After a 360 ms delay, the title bar text is set only when the host is a
            // CampusActivity; any other host is left unchanged.
            val activity = (basicActivity as? CampusActivity) ?: return@postDelayed
            activity.findViewById<TitleBar>(com.ixrodex.R.id.title_bar)?.setMMainTitle("Book Your Space")
        }, 360)

    }

    private fun timeSelector(
        start: ZonedDateTime,
        end: ZonedDateTime,
        selected: ZonedDateTime,
        done: (ZonedDateTime) -> Unit
    ) {
        // Opens a wheel picker limited to start..end with selected preset, and hands the picked
        // time to done.
        DateTimeSelector().start(start).end(end).selected(selected)
            .onDone { done(it) }
            .build(context!!).show()
    }

    companion object {
        const val BOOK_EVENT_ENTITY = "BOOK_EVENT_ENTITY"
        const val IS_TIME_EDITABLE = "IS_TIME_EDITABLE"

        /**
         * This is the factory to use: onViewCreated reads both of these argument keys, and it
         * dereferences the edit flag's arguments with !!, so a fragment created without arguments
         * fails there.
         */
        fun instance(isTimeEditable: Boolean, decorator: ResourceBookDecorator) = BookFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BOOK_EVENT_ENTITY, decorator)
                putBoolean(IS_TIME_EDITABLE, isTimeEditable)
            }
        }

        @Deprecated("无效的")
        fun instance(isTimeEditable: Boolean, decorator: EventEntity) = BookFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BOOK_EVENT_ENTITY, decorator)
                putBoolean(IS_TIME_EDITABLE, isTimeEditable)
            }
        }
    }
}
