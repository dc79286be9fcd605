package com.ixrodex.user.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.getVersionName
import com.melvetix.common.ext.isUrl
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.sendMail

/**
 * Login style switch: with V1 the next buttons keep one background; otherwise they turn active
 * once the input is valid.
 */
val usingStyleV1 = false

/**
 * Hosts the log in pages in one container, StartFragment first; the pages stack on it.
 */
class LoginActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        if (findFragment(StartFragment::class.java) == null) {
            loadRootFragment(R.id.login_container, StartFragment())
        }
    }

    companion object {
        fun start(ctx: Context) {
            val intent = Intent(ctx, LoginActivity::class.java)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        /**
         * Opens the support page, or a mail to support when support is configured as mail.
         */
        var todoContact: (BasicActivity) -> Unit = { activity ->
            val support = GlobalHelper.config?.support
            val url = support?.url
            if (support?.mailto != "mailto" && !url.isNullOrEmpty()) {
                BrowserActivity.start(activity, if (url.isUrl()) url else "https://$url")
            } else {
                activity.sendMail(url ?: "support@helpdesk.example", support?.subject ?: "Customer Support", "")
            }
        }

        /**
         * Opens the app's terms of use.
         */
        var todoTermOfUse: (BasicActivity) -> Unit = { activity ->
            BrowserActivity.start(activity, GlobalHelper.config?.terms?.appTermsOfUseLink, "Terms of Use")
        }

        /**
         * The log in footer: app version, copyright and terms links from the config.
         */
        fun footerView(ctx: Context): View {
            val view = LayoutInflater.from(ctx).inflate(R.layout.login_footer, null, false)
            view.findViewById<TextView>(R.id.slide_menu_footer_version).text = ctx.getVersionName()
            val terms = GlobalHelper.config?.terms
            view.findViewById<TextView>(R.id.slide_menu_footer_copyright).apply {
                text = terms?.copyright?.text ?: ""
                onClick { BrowserActivity.start(ctx, terms?.copyright?.link) }
            }
            view.findViewById<TextView>(R.id.slide_menu_footer_terms).onClick {
                BrowserActivity.start(ctx, terms?.link)
            }
            return view
        }
    }
}
