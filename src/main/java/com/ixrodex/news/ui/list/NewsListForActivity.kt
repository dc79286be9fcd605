/*
 * Activity that shows a NewsListFragment under a TitleBar; start launches it from any Context with
 * a plain Intent.
 */
package com.ixrodex.news.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import com.ixrodex.R
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity
import com.melvetix.widget.title.TitleBar

class NewsListForActivity : BasicActivity() {

    companion object {
        fun start(ctx: Context) {
            val intent = Intent(ctx, NewsListForActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_list_for_activity)

        // Loads the fragment only when none is found, so re-creating the activity does not add a
        // second one.
        if (null == findFragment(NewsListFragment::class.java)) {
            loadRootFragment(R.id.container, NewsListFragment.instance(false))
        }

        findViewById<TitleBar>(R.id.title_bar).setMMainTitle("CX News 1.0")
        // Falls back to an empty subtitle when GlobalHelper.meeting is null.
        findViewById<TitleBar>(R.id.title_bar).setMMinorTitle(GlobalHelper.meeting?.name ?: "")
    }

    /**
     * This overload only delegates to super; the layout, fragment and title setup happen in the
     * one-argument onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }
}
