/*
 * Builds the slide menu's panel in code as a white vertical column filling its parent: an optional
 * header a subclass supplies, a RecyclerView that takes all leftover height, then an optional
 * footer. The rows are read from the fragment arguments only once the view exists, and every row
 * tap then passes through the two replaceable listeners. Because the adapter calls those fields at
 * tap time, a listener set at any point before a tap is the one used. closeSlideMenu is a hook
 * that defaults to doing nothing until the owner assigns it.
 */
package com.ixrodex.slidemenu

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.redirect.SimpleRouter
import com.melvetix.common.base.BasicFragment

/**
 * A right-hand slide menu: a header, the menu rows (HomeIcons from the "PARAMS_ENTITIES" argument)
 * and a footer. A row click goes first to the item-click listener, which consumes it by returning
 * true; otherwise the after-click listener runs (by default the row's action is routed).
 */
open class SlideMenuFragment : BasicFragment() {

    /**
     * A no-op until assigned, so calling it on a menu nobody configured has no effect.
     */
    var closeSlideMenu: () -> Unit = {}

    /**
     * Returns false by default, so every tap falls through to the after-click listener unless a
     * caller consumes it.
     */
    private var onItemClickListener: (HomeIcons) -> Boolean = { false }

    /**
     * Routes the row's action through SimpleRouter.analysisUrl, so a row can hold a web link, a
     * mailto link or a page path such as "p_news?id=1".
     */
    private var onItemAfterClickListener: (View, HomeIcons) -> Unit = { _, entity ->
        SimpleRouter.analysisUrl(basicActivity, entity.action)
    }

    /**
     * A single adapter per fragment instance, handed to each RecyclerView this fragment creates.
     */
    private val adapter = SlideMenuAdapter()

    fun setOnItemClickListener(listener: (HomeIcons) -> Boolean) {
        onItemClickListener = listener
    }

    fun setOnItemAfterClickListener(listener: (View, HomeIcons) -> Unit) {
        onItemAfterClickListener = listener
    }

    open fun onCreateHeader(inflater: LayoutInflater, parent: ViewGroup): View? = null

    open fun onCreateFooter(inflater: LayoutInflater, parent: ViewGroup): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // A clickable root consumes touches, so taps on empty parts of the panel do not reach
            // the views behind it.
            isClickable = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        onCreateHeader(inflater, root)?.let { root.addView(it) }
        root.addView(RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SlideMenuFragment.adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        onCreateFooter(inflater, root)?.let { root.addView(it) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda reads the two listener fields on each tap instead of capturing them now, so
        // later calls to the setters still apply.
        adapter.onItemClickListener = { v, entity ->
            if (!onItemClickListener(entity)) onItemAfterClickListener(v, entity)
        }
        // Without the argument, the menu shows no rows instead of failing.
        adapter.setData(arguments?.getParcelableArrayList<HomeIcons>(PARAMS_ENTITIES) ?: arrayListOf())
    }

    private companion object {
        const val PARAMS_ENTITIES = "PARAMS_ENTITIES"
    }
}
