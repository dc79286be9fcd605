/*
 * Hosts a single web page full screen by placing a VueFragment in a vertical layout, and lets that
 * fragment handle key presses before the activity does. Callers open it through start, which
 * passes the address under URL_KEY; onCreate reads it back and hands it to the fragment.
 */
package com.ixrodex.widget.dynamicView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.ixrodex.R
import com.melvetix.common.base.BasicActivity
import com.melvetix.widget.dsl.verticalLayout

class VueActivity : BasicActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        verticalLayout {

            id = R.id.gh_container

        }
        val url = intent.getStringExtra(URL_KEY)
        // Skips adding when a VueFragment is already found, such as one restored after the
        // activity was recreated, so two pages are never stacked.
        if (findFragment(VueFragment::class.java) == null) {
            loadRootFragment(
                R.id.gh_container,
                VueFragment(url)
            )
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A null event goes straight to the default handling, because the fragment's handler takes
        // a non-null event.
        if (event == null) return super.onKeyDown(keyCode, event);
        val fragment = findFragment(VueFragment::class.java)
        if (fragment != null) {
            // The fragment gets first chance at the key; only when it does not consume it does the
            // activity's default handling run.
            if (fragment.onFragmentKeyDown(keyCode, event)) {
                return true
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    companion object {

        const val URL_KEY = "url_key";

        /**
         * The address arrives in onCreate as the URL_KEY extra.
         */
        fun start(ctx: Context, url: String) {
            val intent = Intent(ctx, VueActivity::class.java)
            intent.putExtra(URL_KEY, url);
            ctx.startActivity(intent)
        }

    }

}
