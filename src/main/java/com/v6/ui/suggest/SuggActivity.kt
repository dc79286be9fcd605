package com.v6.ui.suggest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.v6.ui.home.tab0.PostToCommunityActivity1

/**
 * The community's write button: a post (text and/or photo) to the community.
 */
class SuggActivity : PostToCommunityActivity1() {

    companion object {
        @JvmStatic
        fun toSuggActivity(context: Context) {
            val intent = Intent(context, SuggActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
