/*
 * Extension functions that connect the notifications screens to the main activity. They confirm
 * and clear all notifications, sync notifications behind a loading indicator, and keep the page
 * title and "more" button in step with the notifications pager. They also route a tapped
 * notification, either to a SimpleRouter target or back into MainActivity through an Intent.
 * notifyMoreBtn and clearEvent both set the one page-change callback on NotificationsHomeFragment,
 * so whichever runs last wins.
 */
package com.cyrozo.ixrodex.ui.main

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow

import com.ixrodex.notifications.source.NotificationsSource
import com.ixrodex.notifications.ui.list.NotificationsFragment
import com.ixrodex.notifications.ui.list.NotificationsHomeFragment
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.cyrozo.ixrodex.R

fun MainActivity.clearNotification(popupWindow: PopupWindow) {
    dialog {
        this.message(R.string.notifications_delete_all_confirm_tips)
        onOK {
            NotificationsSource.clear()
                .doOnSubscribe {
                }
                .doFinally {
                }
                .subscribe({
                    // The popup is dismissed only after the clear succeeds; on error it stays
                    // open.
                    popupWindow.dismiss()
                }, {

                })
        }
        onCancel {
        }
        show()
    }
}

fun MainActivity.notifyMoreBtn() {
    val meeting = GlobalHelper.meeting
    // Each title comes from the meeting's home icon with the matching action. It falls back to a
    // fixed English label when there is no meeting or no such icon, and "Promos" never has an icon
    // lookup.
    val notifications = meeting?.homeIcons?.firstOrNull {
        it.action == "p_notifications"
    }
    val surveysIcon = meeting?.homeIcons?.firstOrNull {
        it.action == "p_surveys_list" || it.action == "p_notifications_surveys"
    }
    val pollsIcon = meeting?.homeIcons?.firstOrNull {
        it.action == "p_notifications_polls"
    }
    val titles = listOf(
        notifications?.label ?: "Notifications",
        surveysIcon?.label ?: "Surveys",
        pollsIcon?.label ?: "Polls",
        "Promos",
    )
    // The range 0..3 matches the four titles. For example, index 2 shows the polls label and hides
    // "more", while only index 0 shows it.
    NotificationsHomeFragment.setOnPageChange { index ->
        if (index in 0..3) {
            setPageTitle(titles[index])
        }
        if (index != 0) {
            hideMore()
        } else showMore()
    }
}

fun MainActivity.clearEvent() {
    // An empty callback stops page changes from updating this activity.
    NotificationsHomeFragment.setOnPageChange {
    }
}

fun BasicActivity.syncNotification(onDone: () -> Unit) {
    NotificationsSource.syncNotifications().doOnSubscribe {
        showLoading(false)
    }.doFinally {
        closeLoading()
    }.`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe({
        onDone()
    }, {

    })
}

fun MainActivity.fixedPopupRoute(pid:String, linkType:String, linkTo:String){
    // The notification is marked read first, for every linkType, including unmatched ones that
    // then open nothing.
    NotificationsSource.readNotification(pid)
    when(linkType){
        "p_surveys_detail", "p_surveys", "p_notifications_polls", "p_notifications_surveys", "p_news_detail", "p_podcast", "p_poll_detail"->{
            com.ixrodex.redirect.SimpleRouter[linkType].start(this, bundle = Bundle().apply {
                // The bundle key is the route's own path, and its value is the link target.
                putString(SimpleRouter[linkType].path, linkTo)
            })
        }
        "p_notifications"->{
            com.ixrodex.redirect.SimpleRouter[linkType].start(this, bundle = Bundle().apply {
                putString(SimpleRouter[linkType].path, linkTo)
            })
        }
        else->{

        }
    }
}

fun MainActivity.notificationRouter(){
    // Each item tap relaunches MainActivity with "from_push" extras, passing completed as a
    // string.
    NotificationsFragment.onMeetingItemRouterAction = {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("intent_type", "from_push")

        intent.putExtra("pagePath", it.linkType)
        intent.putExtra("pid", it.id)
        intent.putExtra("title", it.name)
        intent.putExtra("link", it.linkTo)
        intent.putExtra("mid", it.meetingId)
        intent.putExtra("surveyCompleted", it.completed.toString())

        startActivity(intent)
    }
}
