/*
 * A fragment that reads the NewsEntity from its arguments, hands its view to a NewsDetailViews
 * that shows the item and then reloads it, and releases that helper when the view goes away.
 * startWithShareView builds the fragment and, when a row picture is given, stores a transition
 * name and a move transition so the picture animates into news_detail_image.
 */
package com.ixrodex.news.ui.detail

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.ixrodex.R
import com.ixrodex.news.source.entities.NewsEntity
import com.melvetix.common.base.BasicFragment

/**
 * The detail page of one news item of the feed (see NewsDetailViews); the item is read again from
 * the server when the page opens.
 */
class NewsDetailFragment : BasicFragment() {

    /**
     * Lives only between onViewCreated and onDestroyView, matching the view's lifetime.
     */
    private var views: NewsDetailViews? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.news_detail_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was not made through instance, since the item argument is
        // required.
        val news = requireArguments().getParcelable<NewsEntity>(KEY_NEWS)!!
        // Takes the name the row picture carries, so the shared-element move finds both ends.
        arguments?.getString(KEY_TRANSITION)?.let {
            view.findViewById<ImageView>(R.id.news_detail_image).transitionName = it
        }
        // bind runs before reload, so the page shows the passed item first.
        views = NewsDetailViews(basicActivity, view, viewLifecycleOwner, this).also {
            it.bind(news)
            it.reload()
        }
    }

    override fun onDestroyView() {
        views?.release()
        views = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_NEWS = "news"
        private const val KEY_TRANSITION = "transitionName"

        fun instance(news: NewsEntity): NewsDetailFragment = NewsDetailFragment().also {
            it.arguments = Bundle().apply { putParcelable(KEY_NEWS, news) }
        }

        /**
         * Opens the detail page from fragment; the picture of the row (shareView) and the page's
         * picture share a transition name.
         */
        fun startWithShareView(fragment: Fragment, news: NewsEntity, shareView: View?, position: Int) {
            // The final start call casts fragment to BasicFragment; any other Fragment throws
            // ClassCastException.
            val detail = instance(news)
            // Without a shareView the page opens with no shared-element transition.
            if (shareView != null) {
                // A row picture without its own transition name gets one from the position, e.g.
                // position 3 gives "news_pic_3"; the detail image takes the same name in
                // onViewCreated.
                val name = shareView.transitionName ?: "news_pic_$position"
                detail.requireArguments().putString(KEY_TRANSITION, name)
                detail.sharedElementEnterTransition =
                    TransitionInflater.from(fragment.requireContext()).inflateTransition(android.R.transition.move)
            }
            (fragment as BasicFragment).start(detail)
        }
    }
}
