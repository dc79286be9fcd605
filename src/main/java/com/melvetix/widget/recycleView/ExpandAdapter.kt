/*
 * Keeps two parallel lists: displayList of NodeWraps, and rawList of their beans, which is the
 * adapter's items. Binders see the beans, while clicks and sticky-header checks look up the
 * NodeWrap at the same position. setData and toggle change displayList, then syncRaw rebuilds
 * rawList before any notify call. Clicks work only after the adapter is attached to a
 * RecyclerView.
 */
package com.melvetix.widget.recycleView

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader
import com.melvetix.widget.recycleView.stickyheaders.jay.StickyHeaders
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import kotlin.reflect.KClass

/**
 * A MultiTypeAdapter over a tree of NodeWraps: binders are registered for the raw bean classes,
 * a tap on a row with children expands or collapses them, a tap on any other row goes to the
 * item click listener. Rows whose bean is a StickyHeader are the sticky headers.
 */
class ExpandAdapter : MultiTypeAdapter(), StickyHeaders {

    /** The rows shown, in order; the same list instance for the adapter's whole life. */
    val displayList: ArrayList<NodeWrap> = ArrayList()

    private val rawList: ArrayList<Any> = ArrayList()
    private var onItemClick: (NodeWrap, Int) -> Unit = { _, _ -> }

    lateinit var recyclerView: RecyclerView

    init {
        // rawList is handed over once and afterwards only cleared and refilled, so the adapter
        // always reads the same list instance.
        items = rawList
    }

    fun <T : Any> register(clazz: KClass<T>, binder: ItemViewBinder<T, *>) {
        register(clazz.java, binder)
    }

    fun setData(nodes: List<NodeWrap>) {
        // Each root is followed by its visibleDescendants; no change is notified here, so the
        // caller refreshes the view.
        val roots = ArrayList(nodes)
        displayList.clear()
        roots.forEach {
            displayList.add(it)
            displayList.addAll(it.visibleDescendants())
        }
        syncRaw()
    }

    fun setOnItemClick(listener: (NodeWrap, Int) -> Unit) {
        onItemClick = listener
    }

    override fun isStickyHeader(position: Int): Boolean =
        position in displayList.indices && displayList[position].raw is StickyHeader

    private fun syncRaw() {
        rawList.clear()
        displayList.mapTo(rawList) { it.raw }
    }

    private fun toggle(node: NodeWrap, position: Int) {
        if (node.isExpand) {
            // The count is taken before isExpand changes. For example, for a node at 2 with 3
            // shown descendants, index 3 is removed three times, dropping what were positions 3 to
            // 5.
            val count = node.visibleDescendants().size
            node.isExpand = false
            repeat(count) { displayList.removeAt(position + 1) }
            syncRaw()
            notifyItemChanged(position)
            notifyItemRangeRemoved(position + 1, count)
        } else {
            node.isExpand = true
            val shown = node.visibleDescendants()
            displayList.addAll(position + 1, shown)
            syncRaw()
            notifyItemChanged(position)
            notifyItemRangeInserted(position + 1, shown.size)
        }
    }

    private val childClick = View.OnClickListener { view ->
        val position = recyclerView.getChildAdapterPosition(view)
        // getChildAdapterPosition gives NO_POSITION (-1) for a view that is being removed, and
        // this check drops it.
        if (position !in displayList.indices) return@OnClickListener
        val node = displayList[position]
        // A node with children only toggles and never reaches onItemClick.
        if (node.children.isNotEmpty()) toggle(node, position) else onItemClick(node, position)
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Set on every attach, replacing any click listener that a binder put on the row's
            // root view.
            view.setOnClickListener(childClick)
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(attachListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
