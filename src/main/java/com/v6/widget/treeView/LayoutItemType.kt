package com.v6.widget.treeView

/**
 * An item of a tree list that names the layout of its row.
 */
interface LayoutItemType {
    val layoutId: Int
}
