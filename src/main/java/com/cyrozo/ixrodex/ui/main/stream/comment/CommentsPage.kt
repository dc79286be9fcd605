/*
 * Shows one stream post with its comments inside this page's own container. On first creation it
 * loads the post by the POST_ID argument and adds a NewsDetailFragment built from the result as a
 * child. newInstance stores the post id and the stream position in the arguments.
 */
package com.cyrozo.ixrodex.ui.main.stream.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrodex.news.source.remote.NewsApi
import com.ixrodex.news.ui.detail.NewsDetailFragment
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A stream post with its comments: the post is loaded by id and shown by the news detail page.
 * The position is the post's row in the stream (-1 when it came from elsewhere, e.g. a push).
 */
class CommentsPage : BasicFragment() {

    /**
     * The fixed container id is where the child detail fragment is added, and where it is found
     * after recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = com.cyrozo.ixrodex.R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a child already exists, it was restored after recreation, so the post is not loaded
        // again.
        if (childFragmentManager.findFragmentById(view.id) != null) return
        // A missing post id is sent as "". On failure, the trace is printed and the page stays
        // empty.
        NewsApi().getNewsById(arguments?.getString(POST_ID) ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({
                // The detail fragment is added only once the post has loaded, so it always
                // receives a complete post.
                childFragmentManager.beginTransaction().add(view.id, NewsDetailFragment.instance(it)).commit()
            }, { it.printStackTrace() })
    }

    companion object {
        private const val POST_ID = "POST_ID"
        private const val POSITION = "POSITION"

        fun newInstance(postId: String, position: Int): CommentsPage = CommentsPage().apply {
            arguments = Bundle().apply {
                putString(POST_ID, postId)
                putInt(POSITION, position)
            }
        }
    }
}
