/*
 * Shows AgendasFragment as the root fragment of a bare FrameLayout given the content_body id. The
 * companion's startActivity opens the screen from any Context.
 */
package com.v6.ui.agenda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.temp.agenda.AgendasFragment
import com.v6.BaseActivity

/**
 * The meeting's agenda (AgendasFragment) on its own screen.
 */
class AgendaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_body })
        // The check keeps an already restored AgendasFragment from being added a second time when
        // the activity is recreated.
        if (findFragment(AgendasFragment::class.java) == null) {
            loadRootFragment(R.id.content_body, AgendasFragment.newInstance())
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, AgendaActivity::class.java)
            // A non-Activity context has no task of its own, so NEW_TASK is needed to start an
            // activity from it.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
