package com.melvetix.widget.recycleView

/**
 * One row of an ExpandAdapter: the raw bean a binder draws, and the child rows shown under it
 * while it is expanded.
 */
class NodeWrap(val raw: Any, val parent: NodeWrap? = null, var isExpand: Boolean = true) {

    val children: ArrayList<NodeWrap> = ArrayList()

    fun addChildNode(child: Any): NodeWrap = NodeWrap(child, this).also { children.add(it) }

    /**
     * The rows under this one while it is expanded, nested rows included.
     */
    fun visibleDescendants(): List<NodeWrap> {
        if (!isExpand) return emptyList()
        return children.flatMap { listOf(it) + it.visibleDescendants() }
    }
}
