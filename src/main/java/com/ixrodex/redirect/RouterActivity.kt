package com.ixrodex.redirect

import android.content.Intent
import android.os.Bundle
import com.cyrozo.ixrodex.ui.main.MainActivity
import com.ixrodex.main.source.meetings.entities.isCampus
import com.ixrodex.main.source.meetings.entities.isCommunity
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.pack.CampusActivity
import com.ixrodex.splash.launch.LaunchActivity
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.v6.ui.home.HomeActivity

/**
 * Where a tapped push (extra "PUSH_ENTITY") lands: it hands the push to the shell of the current
 * meeting (CampusActivity, HomeActivity or MainActivity, each under the extras that shell reads)
 * and closes. Without a signed-in user and a chosen meeting the app starts from its launcher.
 */
class RouterActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val entity = intent.getParcelableExtra<PushEntity>("PUSH_ENTITY")
        val meeting = GlobalHelper.meeting
        val target = when {
            entity == null || GlobalHelper.user == null || meeting == null -> Intent(this, LaunchActivity::class.java)
            meeting.isCampus() -> Intent(this, CampusActivity::class.java).putExtra("PUSH_ENTITY", entity)
            meeting.isCommunity() -> Intent(this, HomeActivity::class.java).putExtra("PushEntity", entity)
            else -> Intent(this, MainActivity::class.java)
                .putExtra("intent_type", "from_push")
                .putExtra("pagePath", entity.link2Page())
                .putExtra("link", entity.link2Url())
                .putExtra("title", "")
                .putExtra("mid", entity.mid)
                .putExtra("pid", entity.pid)
        }
        // A shell already running gets the push in onNewIntent instead of opening a second copy.
        target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(target)
        finish()
    }
}
