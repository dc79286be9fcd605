/*
 * Clears a tapped or dismissed push notification and republishes its PushEntity through
 * process-wide RxJava streams that any screen can subscribe to. A click also opens RouterActivity
 * with the entity. The subjects live in the companion object, so every receiver instance feeds the
 * same streams.
 */
package com.ixrodex.notifications.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.redirect.RouterActivity

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class NotificationBroadcastReceiver : BroadcastReceiver() {

    companion object {

        /**
         * 弹出消息推送监听器
         */
        private val onNotificationPopupListener: Subject<PushEntity> = PublishSubject.create<PushEntity>().toSerialized()
        /**
         * hide() hands out a read-only Observable, so subscribers cannot push into the subject.
         * toSerialized allows emission from any thread. As a PublishSubject, it drops entities
         * emitted before a subscriber arrives.
         */
        fun onNotificationPopupListener(): Observable<PushEntity> {
            return onNotificationPopupListener.hide()
        }

        /**
         * 删除消息推送监听器
         */
        private val onNotificationDeleteListener: Subject<PushEntity> = PublishSubject.create<PushEntity>().toSerialized()
        fun onNotificationDeleteListener(): Observable<PushEntity> {
            return onNotificationDeleteListener.hide()
        }

        /**
         * 点击消息推送监听器
         */
        private val onNotificationClickListener: Subject<PushEntity> = PublishSubject.create<PushEntity>().toSerialized()
        fun onNotificationClickListener(): Observable<PushEntity> {
            return onNotificationClickListener.hide()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        val action = intent.action
        val pushEntity: PushEntity? = intent.getParcelableExtra("notification_push_entity")
        val channel: String? = intent.getStringExtra("notification_channel_id")
        // A missing id falls back to -1, and the cancel below is still issued with it.
        val nid: Int = intent.getIntExtra("notification_id", -1)

        // 清除通知
        NotificationHelper.cancel(nid)

        // Any other action only cancels the notification. Both branches do nothing more when the
        // entity extra is absent.
        when (action) {
            "notification_click" -> {
                if (pushEntity != null) {
                    onNotificationClickListener.onNext(pushEntity)

                    // 跳转到指定页面
                    Intent(context, RouterActivity::class.java)?.apply {
                        putExtra("PUSH_ENTITY", pushEntity)
                        // Needed because a receiver's context is not an Activity, and
                        // startActivity from it requires a new task.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(this)
                    }
                }
            }
            "notification_delete" -> {
                if (pushEntity != null) {
                    onNotificationDeleteListener.onNext(pushEntity)
                }
            }

        }
    }



}
