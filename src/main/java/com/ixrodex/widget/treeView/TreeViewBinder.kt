package com.ixrodex.widget.treeView

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the rows of a tree list: one binder per row layout.
 */
abstract class TreeViewBinder<VH : RecyclerView.ViewHolder> {

    abstract fun provideViewHolder(itemView: View): VH

    abstract fun bindView(holder: VH, position: Int, node: TreeNode<*>)

    abstract fun getLayoutId(): Int
}
