package com.v6.ui.news.save

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.v6.BaseActivity

/**
 * The community's saved contents. The saved list is not part of this app's sources: the screen
 * shows its title only.
 */
class SavedActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Saved"
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Saved"
        })
    }

    companion object {
        @JvmStatic
        fun toSavedActivity(context: Context) {
            val intent = Intent(context, SavedActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
