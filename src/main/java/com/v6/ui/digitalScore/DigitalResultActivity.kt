package com.v6.ui.digitalScore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.v6.BaseActivity

/**
 * The digital transformation result of user [USER_ID]. The result page is not part of this app's
 * sources: the screen shows its title only.
 */
class DigitalResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Digital Transformation"
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "Digital Transformation"
        })
    }

    companion object {
        const val USER_ID = "USER_ID"

        @JvmStatic
        fun toDigitalResultActivity(context: Context, userId: String?) {
            val intent = Intent(context, DigitalResultActivity::class.java).putExtra(USER_ID, userId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
