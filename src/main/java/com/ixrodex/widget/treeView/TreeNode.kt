package com.ixrodex.widget.treeView

/**
 * A node of a tree shown as a flat list: its content, its children, whether it is expanded (its
 * children shown) and whether it is the selected node.
 */
class TreeNode<T>(var content: T) {

    var parent: TreeNode<*>? = null

    val childList: MutableList<TreeNode<*>> = ArrayList()

    var isExpand: Boolean = false

    var selected: Boolean = false

    fun addChild(node: TreeNode<*>): TreeNode<T> {
        node.parent = this
        childList.add(node)
        return this
    }

    fun isLeaf(): Boolean = childList.isEmpty()

    fun expand() {
        isExpand = true
    }

    fun collapse() {
        isExpand = false
    }

    /** Flips the expanded state and returns the new one. */
    fun toggle(): Boolean {
        isExpand = !isExpand
        return isExpand
    }
}
