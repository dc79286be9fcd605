/*
 * Adapts MultiType's ItemViewBinder to AndroidX RecyclerView. Subclasses supply a layout id and a
 * bind callback, and each created holder is an AndroidxViewHolder around the inflated view.
 */
package com.ixrodex.mec

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import me.drakeet.multitype.ItemViewBinder

abstract class AndroidxViewBinder<T> : ItemViewBinder<T, AndroidxViewHolder>() {
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun onBindView(itemView: View, data: T, index: Int)

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AndroidxViewHolder {
        val itemView = inflater.inflate(getLayoutId(), parent, false)
        return AndroidxViewHolder(itemView)
    }

    public override fun onBindViewHolder(holder: AndroidxViewHolder, item: T) {
        // The holder's adapter position is read at bind time and passed to onBindView as the
        // index.
        onBindView(holder.itemView, item, holder.adapterPosition)
    }
}
