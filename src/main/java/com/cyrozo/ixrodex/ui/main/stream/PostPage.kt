package com.cyrozo.ixrodex.ui.main.stream

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrodex.news.ui.post.PostFragment
import com.melvetix.common.base.BasicFragment

/**
 * The meeting stream's page for a new post: the member post editor (PostFragment), which gets the
 * results of the pickers it opens (MainActivity passes them on to this page); leaving it closes
 * the page.
 */
class PostPage : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = com.cyrozo.ixrodex.R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editor = childFragmentManager.findFragmentById(view.id) as? PostFragment
            ?: PostFragment.instance().also { childFragmentManager.beginTransaction().add(view.id, it).commit() }
        editor.setOnBackPressed1 { basicActivity.pop() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
