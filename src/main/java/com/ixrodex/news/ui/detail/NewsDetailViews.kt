/*
 * Fills the news detail page from one NewsEntity and wires its actions. bind must run first,
 * because every action reads the lateinit news, and reload calls bind again with the server's
 * copy. Like, save and rate each call NewsApi, tied to the owner lifecycle through AutoDispose.
 * Only after the server agrees does an action change the shared news, bump the changes counter,
 * redraw its label and broadcast the item through NewsEntityUpdateTools. reload uses that counter
 * to drop answers that are older than a local change, and release disconnects the podcast panel.
 */
package com.ixrodex.news.ui.detail

import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.source.remote.NewsApi
import com.ixrodex.news.ui.NewsEntityUpdateTools
import com.ixrodex.news.ui.comments.CommentsAdapter
import com.ixrodex.news.ui.comments.CommentsViewModel
import com.ixrodex.podcast.player.PodControlPanel
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.bindImage
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toast
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * The views of a news detail page (layout news_detail_fragment): picture, title, author, content,
 * the podcast panel for podcasts, like, save, share, rate and the comments with their input.
 * Every change is sent on with NewsEntityUpdateTools so lists showing the item can update.
 */
class NewsDetailViews(
    private val activity: BasicActivity,
    private val root: View,
    private val owner: LifecycleOwner,
    private val storeOwner: ViewModelStoreOwner
) {
    /**
     * One NewsApi per page, shared by every request made here.
     */
    private val api = NewsApi()
    private val commentsAdapter = CommentsAdapter()
    /**
     * Set only when a podcast is bound; bind disconnects the previous panel before it makes a new
     * one.
     */
    private var panel: PodControlPanel? = null
    /**
     * Reading this before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var news: NewsEntity
        private set
    /** What the share action does in place of the system's share chooser (the v6 page opens its ShareWindow). */
    var onShare: (() -> Unit)? = null
    /** Counts the changes made here: a reload answered from before the latest change asks again. */
    private var changes = 0

    /**
     * The list is set up once; bind only swaps the adapter's data.
     */
    init {
        root.findViewById<RecyclerView>(R.id.news_detail_comments).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = commentsAdapter
        }
    }

    /**
     * Runs again on every reload, so each listener set here replaces the one from the previous
     * bind.
     */
    fun bind(entity: NewsEntity) {
        news = entity
        // contentImage wins when it is non-null and non-empty; otherwise the thumbnail is used.
        val image = entity.contentImage?.takeIf { it.isNotEmpty() } ?: entity.thumbnailImage
        root.findViewById<ImageView>(R.id.news_detail_image).apply {
            gone(image.isEmpty())
            bindImage(image)
        }
        root.findViewById<TextView>(R.id.news_detail_type).text = entity.contentTypeName
        root.findViewById<TextView>(R.id.news_detail_title).text = entity.title
        // Empty parts are dropped before joining, e.g. a null name, "Editor" and "" give "Editor".
        root.findViewById<TextView>(R.id.news_detail_author).text =
            listOf(entity.authorName ?: "", entity.authorTitle, entity.authorCompany).filter { it.isNotEmpty() }.joinToString(", ")
        root.findViewById<TextView>(R.id.news_detail_date).text = entity.articleDate.ifEmpty { entity.dateCreated }
        // Falls back from fullContent to description, then to overview, each time when the first
        // is null or empty.
        val content = entity.fullContent?.takeIf { it.isNotEmpty() } ?: entity.description.ifEmpty { entity.overview }
        root.findViewById<TextView>(R.id.news_detail_content).text = Html.fromHtml(content)

        val link = entity.url?.takeIf { it.isNotEmpty() } ?: entity.canonicalUrl
        root.findViewById<Button>(R.id.news_detail_read_more).apply {
            // Podcasts never show this button, whatever their link.
            gone(link.isEmpty() || entity.isPodcast)
            text = entity.moreInfoLabel
            // The click opens the link captured by this bind, in whichever app handles
            // ACTION_VIEW.
            onClick { activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        }

        val panelView = root.findViewById<View>(R.id.news_detail_pod_panel)
        panelView.gone(!entity.isPodcast)
        if (entity.isPodcast) {
            // Disconnects the old panel so a podcast rebind leaves one panel connected.
            panel?.disconnect()
            panel = PodControlPanel(activity, entity, panelView).also { it.connect() }
        }

        updateLike()
        updateSave()
        root.findViewById<TextView>(R.id.news_detail_like).onClick { like() }
        root.findViewById<TextView>(R.id.news_detail_save).onClick { save() }
        // invoke returns Unit, which is never null, so share() runs only when onShare is unset.
        root.findViewById<TextView>(R.id.news_detail_share).onClick { onShare?.invoke() ?: share() }
        root.findViewById<RatingBar>(R.id.news_detail_rate).apply {
            // An unrated item shows zero stars rather than its last rate.
            rating = if (entity.isRated) entity.userLastRate else 0f
            // The fromUser check keeps programmatic rating changes, such as the one made on a
            // rebind, from sending a new rate.
            setOnRatingBarChangeListener { _, rating, fromUser -> if (fromUser) rate(rating) }
        }
        commentsAdapter.setData(entity.comments)
        root.findViewById<View>(R.id.news_detail_comment_send).onClick { comment() }
    }

    /** Puts the focus on the comment input, scrolled into view. */
    fun focusComment() {
        root.findViewById<EditText>(R.id.news_detail_comment_input).apply {
            requestFocus()
            // Posted so the scroll runs after the focus change has been laid out, then scrolls to
            // the input's bottom edge.
            post { root.findViewById<View>(R.id.news_detail_scroll)?.scrollTo(0, bottom) }
        }
    }

    /**
     * Call this when the page goes away; a second call does nothing because panel is cleared.
     */
    fun release() {
        panel?.disconnect()
        panel = null
    }

    private fun updateLike() {
        // The like label carries the like count as its format argument.
        root.findViewById<TextView>(R.id.news_detail_like).text =
            activity.string(if (news.isLike) R.string.news_detail_liked else R.string.news_detail_like, news.likes)
    }

    private fun updateSave() {
        root.findViewById<TextView>(R.id.news_detail_save).text =
            activity.string(if (news.isSaved) R.string.news_detail_saved else R.string.news_detail_save)
    }

    private fun like() {
        // The target state is computed up front; news stays untouched until the server answers
        // true.
        val like = !news.isLike
        api.like(news.id, like).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
            .subscribe({ ok ->
                if (ok) {
                    // Bumping changes makes a reload already in flight discard its answer and ask
                    // again.
                    changes++
                    news.isLike = like
                    // The count is adjusted locally, e.g. 10 likes and a like give 11, rather than
                    // re-read from the server.
                    news.likes += if (like) 1 else -1
                    updateLike()
                    NewsEntityUpdateTools(activity, null).send(news)
                } else activity.toast(activity.string(R.string.news_detail_failed))
            }, { it.printStackTrace(); activity.toast(activity.string(R.string.news_detail_failed)) })
    }

    private fun save() {
        val save = !news.isSaved
        api.save(news.id, save).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
            .subscribe({ ok ->
                if (ok) {
                    changes++
                    news.isSaved = save
                    updateSave()
                    NewsEntityUpdateTools(activity, null).send(news)
                } else activity.toast(activity.string(R.string.news_detail_failed))
            }, { it.printStackTrace(); activity.toast(activity.string(R.string.news_detail_failed)) })
    }

    private fun rate(rating: Float) {
        // The rating is kept locally only after the request succeeds.
        api.newsRate(news.id, rating).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
            .subscribe({
                changes++
                news.isRated = true
                news.userLastRate = rating
                // The average in the response replaces news.rate only when its "rate" field is a
                // JSON primitive.
                it["rate"]?.takeIf { r -> r.isJsonPrimitive }?.let { r -> news.rate = r.asFloat }
                activity.toast(activity.string(R.string.news_detail_rated))
                NewsEntityUpdateTools(activity, null).send(news)
            }, { it.printStackTrace(); activity.toast(activity.string(R.string.news_detail_failed)) })
    }

    private fun share() {
        // The first line is twitterMetaText or, if that is empty, the title; then the canonical
        // URL. Empty parts are dropped.
        val text = listOf(news.twitterMetaText.ifEmpty { news.title }, news.canonicalUrl).filter { it.isNotEmpty() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, news.title))
    }

    private fun comment() {
        val input = root.findViewById<EditText>(R.id.news_detail_comment_input)
        val content = input.text.toString().trim()
        // Blank or whitespace-only input sends nothing.
        if (content.isEmpty()) return
        // ViewModelProvider hands back the same CommentsViewModel for this storeOwner on later
        // calls, so the factory only builds the first one.
        val vm = ViewModelProvider(storeOwner, CommentsViewModel.factory(owner.lifecycle, news))
            .get(CommentsViewModel::class.java)
        // On success the input is cleared and the item is reloaded so the new comment shows.
        vm.comment(content) {
            changes++
            input.setText("")
            reload()
        }
    }

    /** Reads the item again from the server (new comments, counts) and shows it. */
    fun reload() {
        // A snapshot of changes taken before the request. If a like succeeds meanwhile (changes
        // goes from 2 to 3), the answer may predate it, so it is discarded and reload starts over.
        val seen = changes
        api.getNewsById(news.id).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
            .subscribe({
                if (seen != changes) {
                    reload()
                    return@subscribe
                }
                // Rebinding redraws every view and re-wires every listener from the fresh copy.
                bind(it)
                NewsEntityUpdateTools(activity, null).send(it)
            }, { it.printStackTrace() })
    }
}
