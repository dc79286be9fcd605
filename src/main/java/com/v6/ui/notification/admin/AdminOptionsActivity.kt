/*
 * Shows a one-entry list of admin actions. Tapping the entry opens the send-notification form.
 * toAdminOptionsActivity starts the screen from any Context.
 */
package com.v6.ui.notification.admin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.v6.BaseActivity

/**
 * What an app admin can do in a meeting: for now, send a notification.
 */
class AdminOptionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Admin"
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, listOf("Send Notification"))
            // The list has one entry, so every click opens the same form, whatever its position.
            setOnItemClickListener { _, _, _, _ -> SendNotificationActivity.toSendNotificationActivityV2(context) }
        })
    }

    companion object {
        @JvmStatic
        fun toAdminOptionsActivity(context: Context) {
            val intent = Intent(context, AdminOptionsActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
