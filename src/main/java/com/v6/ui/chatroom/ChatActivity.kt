package com.v6.ui.chatroom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.v6.BaseActivity

/**
 * The chat [CHAT_ID] (user id followed by meeting id) with user [USER_ID]. The chat room is not part
 * of this app's sources: the screen shows the chat's title only.
 */
class ChatActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(TITLE) ?: ""
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = title
        })
    }

    companion object {
        const val CHAT_ID = "CHAT_ID"
        const val USER_ID = "USER_ID"
        const val TITLE = "TITLE"

        @JvmStatic
        fun toChat(context: Context, chatId: String?, userId: String?, title: String?) {
            val intent = Intent(context, ChatActivity::class.java)
                .putExtra(CHAT_ID, chatId).putExtra(USER_ID, userId).putExtra(TITLE, title)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
