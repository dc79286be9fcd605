/*
 * Binds each node of a tree-view list to a single CButton row, taking the label from the node's
 * content type. The tree-view framework gets holders from provideViewHolder and calls bindView for
 * each row. bindView forwards to ItemHolder.onBind, which sets the label, copies the node's
 * expanded state to the button's isReversal flag and applies start and end margins. toggle changes
 * only that flag, so the expanded look can change without a full rebind.
 */
package com.ixrodex.spaces.find.available

import android.view.View
import android.widget.FrameLayout
import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.ixrodex.widget.treeView.TreeNode
import com.ixrodex.widget.treeView.TreeViewBinder
import com.melvetix.common.ext.dimen
import androidx.recyclerview.widget.RecyclerView

class AvailableSelectorBinder : TreeViewBinder<AvailableSelectorBinder.ItemHolder>() {

    override fun provideViewHolder(itemView: View): ItemHolder {
        return ItemHolder(itemView)
    }

    override fun bindView(holder: ItemHolder, position: Int, node: TreeNode<*>) {
        holder.onBind(node)
    }

    override fun getLayoutId(): Int {
        return R.layout.spaces_find_fragment_selector_item
    }

    inner class ItemHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun onBind(node: TreeNode<*>) {
            val type = node.content
            // The type checks run in order with no else, so a later match overwrites earlier text.
            // Content matching none of them keeps whatever label the recycled view already held.
            if (type is FindBuildingOrFloorType) {
                view.findViewById<CButton>(R.id.spaces_selector_item).text = type.name
            }
            if (type is FindBuildingType) {
                // Building entries take their label from the group's buildingName, not from their
                // own name.
                view.findViewById<CButton>(R.id.spaces_selector_item).text = type.group.buildingName
            }
            if (type is FindClose2MeType) {
                view.findViewById<CButton>(R.id.spaces_selector_item).text = type.name
            }
            if (type is FindOfficeType) {
                view.findViewById<CButton>(R.id.spaces_selector_item).text = type.name
            }
            if (type is FindFloorType) {
                view.findViewById<CButton>(R.id.spaces_selector_item).text = type.info.name
            }

            view.findViewById<CButton>(R.id.spaces_selector_item).isReversal = node.isExpand

            view.findViewById<CButton>(R.id.spaces_selector_item).let {
                // The cast requires a FrameLayout parent, or it throws ClassCastException. The
                // margins are set again on every bind.
                val params = (it.layoutParams as FrameLayout.LayoutParams).apply {
                    marginStart = view.context.dimen(R.dimen.dp_4)
                    marginEnd = view.context.dimen(R.dimen.dp_4)
                }
                it.layoutParams = params
            }

        }

        fun toggle(isExpand: Boolean) {
            view.findViewById<CButton>(R.id.spaces_selector_item).isReversal = isExpand
        }

    }
}
