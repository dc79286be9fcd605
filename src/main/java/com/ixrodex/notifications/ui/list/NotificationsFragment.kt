/*
 * Shows one of three lists (notifications, surveys or polls), chosen by a serialized type argument
 * that falls back to notifications. onCreateView starts loading the matching list from
 * NotificationsSource on an IO thread and hands it to that list's adapter on the main thread,
 * disposed at ON_DESTROY. onViewCreated then attaches that same adapter to the RecyclerView and
 * installs click handlers that route the item, mark it read and record tracking events. Campus
 * meetings route through SimpleRouter; other meetings go through a companion callback. Two
 * delete-all entry points both confirm and then call NotificationsSource.clear().
 */
package com.ixrodex.notifications.ui.list

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.CxMetrics
import com.ixrodex.CxTrackingFirebase
import com.ixrodex.R
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.main.source.meetings.entities.isCampus
import com.ixrodex.notifications.source.NotificationsSource
import com.ixrodex.notifications.source.entities.NotificationEntity
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.DividerItemDecoration
import com.ixrodex.widget.itemtouch.ItemTouchHelperExtension
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationsFragment : BasicFragment() {

    /**
     * Swipe helper handed to the notifications adapter; it is attached to the list only for the
     * NOTIFICATIONS type.
     */
    private val mItemTouchHolder = ItemTouchHelperExtension(NotificationTouchHolder())

    /**
     * All three adapters start empty in every instance, even though only the one matching
     * mNotificationType is ever attached or filled.
     */
    private val mNotifsAdapter = NotifsAdapter(arrayListOf(), this, mItemTouchHolder)
    private val mSurveysAdapter = SurveysAdapter(arrayListOf(), this)
    private val mPollsAdapter = PollsAdapter(arrayListOf())

    /**
     * Missing arguments or a missing key both give NOTIFICATIONS, so a fragment built without
     * instance() shows plain notifications.
     */
    val mNotificationType: NotificationType by lazy {
        (arguments?.getSerializable(NOTIFICATIONS_TYPE) as NotificationType?) ?: NotificationType.NOTIFICATIONS
    }

    companion object {
        private const val NOTIFICATIONS_TYPE = "NOTIFICATIONS_TYPE"

        /**
         * Static, so one handler is shared by every instance; it defaults to a no-op, so clicks on
         * non-campus items do nothing until it is assigned.
         */
        var onMeetingItemRouterAction: (NotificationEntity) -> Unit = {}

        /**
         * The type goes into the arguments Bundle rather than a field, so the framework restores
         * it when it recreates the fragment.
         */
        fun instance(type: NotificationType): NotificationsFragment {
            val notificationsFragment = NotificationsFragment()
            val bundle = Bundle().apply {
                putSerializable(NOTIFICATIONS_TYPE, type)
            }
            notificationsFragment.arguments = bundle
            return notificationsFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Loading starts before the view exists; that works because the adapters are fields, and
        // onViewCreated attaches the already-filled adapter. The empty error handlers leave the
        // list empty if loading fails.
        when (mNotificationType) {
            NotificationType.NOTIFICATIONS -> {
                NotificationsSource.notifications()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe({ mNotifsAdapter.setData(it) }, {})
            }
            NotificationType.SURVEYS -> {
                NotificationsSource.surveys()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe({ mSurveysAdapter.setData(it) }, {})
            }
            NotificationType.POLLS -> {
                NotificationsSource.polls()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                        .subscribe({ mPollsAdapter.setData(it) }, {})
            }
        }

        return inflater.inflate(R.layout.notifications_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL


        view.findViewById<RecyclerView>(R.id.container).run {
            setLayoutManager(layoutManager)
            setHasFixedSize(true)

            val dividerItemDecoration = DividerItemDecoration(this@NotificationsFragment.context)
            dividerItemDecoration.dividerColor = R.color.common_divider_1st
            addItemDecoration(dividerItemDecoration)

            // This must pick the same branch as onCreateView; otherwise the adapter that received
            // data would not be the one shown.
            when (mNotificationType) {
                NotificationType.NOTIFICATIONS -> {
                    adapter = mNotifsAdapter
                    // Swipe gestures are enabled only for notifications; surveys and polls get no
                    // touch helper.
                    mItemTouchHolder.attachToRecyclerView(view.findViewById(R.id.container))
                }
                NotificationType.SURVEYS -> {
                    adapter = mSurveysAdapter
                }
                NotificationType.POLLS -> {
                    adapter = mPollsAdapter
                }
            }

        }

        // Listeners are set on all three adapters whatever the type, but only the attached adapter
        // can fire its listener.
        mNotifsAdapter.onItemClickListener = clickHandler@{ notification ->
            if (notification.linkType == "p_find_friends_invitation" && notification.isRead == true) {
                CXDialog(basicActivity)
                        .title("Expired")
                        .message("The share locations invitation has expired.")
                        .onOK {}
                        .show()
                return@clickHandler
            }

            this@NotificationsFragment.onItemRouterAction(notification)
            NotificationsSource.readNotification(notification.id)

            // Notifications log code 126 with the item name; surveys log 127 with the name and
            // polls log 129 without one.
            CxMetrics.tracking(126, notification.name)

            CxTrackingFirebase.cxTracking("notification_click_action")
                    .name(notification.name)
                    .addition1("Notification")
                    .submit()

        }

        // Surveys do not route; they open surveylink in the in-app browser. context!! throws if
        // the fragment is detached when the click arrives.
        mSurveysAdapter.onItemClickListener = { entity ->
            BrowserActivity.start(context!!, entity.surveylink)
            NotificationsSource.readSurveys(entity.id)
            CxMetrics.tracking(127, entity.name)
            CxTrackingFirebase.cxTracking("notification_click_action").name(entity.name).addition1("Survey").submit()
        }

        // Polls use the same routing and readNotification call as notifications, and differ only
        // in their tracking values.
        mPollsAdapter.onItemClickListener = { entity ->
            onItemRouterAction(entity)
            NotificationsSource.readNotification(entity.id)
            CxMetrics.tracking(129)
            CxTrackingFirebase.cxTracking("notification_click_action").name(entity.name).addition1("Poll").submit()
        }

    }

    // Campus meetings route through SimpleRouter; otherwise the shared meeting handler is used.
    private val onItemRouterAction: (NotificationEntity) -> Unit = {
        if (GlobalHelper.meeting?.isCampus() == true) {
            // The router is chosen by linkType, and its path becomes the bundle key for linkTo.
            // For example, a router whose path is P yields the bundle {P: linkTo}.
            val router = SimpleRouter.get(it.linkType)
            // The cast throws if the host activity is not a BasicActivity.
            router.start(lifecycleActivity as BasicActivity, bundle = Bundle().apply {
                putString(SimpleRouter.get(it.linkType).path, it.linkTo)
            })
        } else {
            onMeetingItemRouterAction(it)
        }
    }

    /**
     * Shows a popup under the given view. Tapping the popup opens a confirmation dialog, and
     * confirming calls clear(). The popup closes only if clear() emits true. A false result or an
     * error leaves it open, because the error handler is empty.
     */
    fun clear(view: View) {
        LayoutInflater.from(context)
                .inflate(R.layout.notificationss_delete_all_pop, null, false)
                .also {
                    val popupWindow = PopupWindow(it).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        isFocusable = true
                        isTouchable = true
                        animationStyle = android.R.style.Animation_Dialog
                        // A non-null background is what lets isOutsideTouchable dismiss the popup
                        // on older platform versions.
                        setBackgroundDrawable(ColorDrawable(0x00000000))
                        isOutsideTouchable = true
                    }
                    popupWindow.showAsDropDown(view)

                    it.setOnClickListener {
                        com.melvetix.widget.dialog.CXDialog {
                            message(R.string.notifications_delete_all_confirm_tips)

                            onOK {
                                dismiss()
                                // This subscription has no scheduler or AutoDispose, so it runs on
                                // the subscribing thread and is not tied to the fragment
                                // lifecycle.
                                NotificationsSource
                                        .clear()
                                        .doOnSubscribe {}
                                        .doFinally {}
                                        .subscribe({
                                            if (it) {
                                                popupWindow.dismiss()
                                            }
                                        }, {})
                            }

                            onCancel {
                                dismiss()
                            }

                            show()
                        }
                    }
                }
    }

    /**
     * Asks for confirmation, then deletes all notifications of the meeting (the title bar's delete-all button).
     */
    fun deleteAll() {
        // Same confirmation as clear(view), but with no popup to close. Errors are only printed,
        // and success gives no visible feedback here.
        CXDialog(basicActivity)
                .message(R.string.notifications_delete_all_confirm_tips)
                .onOK {
                    dismiss()
                    NotificationsSource.clear().subscribe({}, { it.printStackTrace() })
                }
                .onCancel()
                .show()
    }

    /**
     * Declaration order does not matter; each value is read only by name in when branches and
     * passed as a Serializable.
     */
    enum class NotificationType {
        NOTIFICATIONS, SURVEYS, POLLS
    }
}
