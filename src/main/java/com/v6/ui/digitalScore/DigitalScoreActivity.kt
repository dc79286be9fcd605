package com.v6.ui.digitalScore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.v6.BaseActivity

/**
 * The digital transformation score, for a user who has no region (no result) yet. The assessment
 * itself is not part of this app's sources: the screen shows its title only.
 */
class DigitalScoreActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Digital Transformation"
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Digital Transformation"
        })
    }

    companion object {
        @JvmStatic
        fun toDigitalScoreActivity(context: Context) {
            val intent = Intent(context, DigitalScoreActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
