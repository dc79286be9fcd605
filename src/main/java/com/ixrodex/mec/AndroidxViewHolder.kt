/*
 * A plain RecyclerView holder that only wraps an item view for AndroidxViewBinder.
 */
package com.ixrodex.mec

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AndroidxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
