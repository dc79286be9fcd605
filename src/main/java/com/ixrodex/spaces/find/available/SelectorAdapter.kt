package com.ixrodex.spaces.find.available

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.widget.treeView.TreeNode
import com.ixrodex.widget.treeView.TreeViewBinder

/**
 * Shows a tree of BasicType nodes as one flat row: the roots, and the children of every expanded
 * node after it. Tapping a node collapses its siblings, expands it (or toggles it when it has
 * children), makes it the selected node and reports it with its position and id.
 */
class SelectorAdapter(private val binders: List<TreeViewBinder<*>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val roots = ArrayList<TreeNode<*>>()
    private val displayed = ArrayList<TreeNode<*>>()
    private var onItemSelected: (Int, BasicType, String) -> Unit = { _, _, _ -> }

    fun setOnItemSelected(listener: (Int, BasicType, String) -> Unit) {
        onItemSelected = listener
    }

    fun setData(nodes: List<TreeNode<*>>) {
        roots.clear()
        roots.addAll(nodes)
        rebuild()
        notifyDataSetChanged()
    }

    /**
     * Refreshes the node's row; with select, the node becomes the selected one (without changing
     * its expanded state) and is reported as a tap would be.
     */
    fun notifyItemChanged(node: TreeNode<*>, select: Boolean) {
        if (select) {
            markSelected(node)
            rebuild()
            notifyDataSetChanged()
            report(node)
        } else {
            displayed.indexOf(node).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
        }
    }

    override fun getItemViewType(position: Int): Int = binders[0].getLayoutId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binder = binders.firstOrNull { it.getLayoutId() == viewType } ?: binders[0]
        val view = LayoutInflater.from(parent.context).inflate(binder.getLayoutId(), parent, false)
        return binder.provideViewHolder(view)
    }

    override fun getItemCount(): Int = displayed.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val node = displayed[position]
        val binder = binders.firstOrNull { it.getLayoutId() == holder.itemViewType } ?: binders[0]
        (binder as TreeViewBinder<RecyclerView.ViewHolder>).bindView(holder, position, node)
        holder.itemView.isSelected = node.selected
        holder.itemView.setOnClickListener { onTap(node) }
    }

    private fun onTap(node: TreeNode<*>) {
        (node.parent?.childList ?: roots).forEach { if (it != node) collapseAll(it) }
        if (node.isLeaf()) node.expand() else node.toggle()
        markSelected(node)
        rebuild()
        notifyDataSetChanged()
        report(node)
    }

    private fun report(node: TreeNode<*>) {
        val type = node.content as? BasicType ?: return
        onItemSelected(displayed.indexOf(node), type, type.id)
    }

    private fun collapseAll(node: TreeNode<*>) {
        node.collapse()
        node.childList.forEach { collapseAll(it) }
    }

    private fun markSelected(node: TreeNode<*>) {
        fun clear(n: TreeNode<*>) {
            n.selected = false
            n.childList.forEach { clear(it) }
        }
        roots.forEach { clear(it) }
        node.selected = true
    }

    private fun rebuild() {
        displayed.clear()
        fun add(node: TreeNode<*>) {
            displayed.add(node)
            if (node.isExpand) node.childList.forEach { add(it) }
        }
        roots.forEach { add(it) }
    }
}
