/*
 * Base holder for every search row type, binding one UniversalSearchData through onBind.
 */
package com.ixrodex.universal.binder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class USBasicVH(val basicView: View):RecyclerView.ViewHolder(basicView) {
    abstract fun onBind(item:UniversalSearchData)
}
