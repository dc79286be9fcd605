/*
 * Holds one menu row's selection box and CTextView name label, both looked up once when the holder
 * is built.
 */
package com.cyrozo.ixrodex.ui.main

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cococ.widget.CTextView

import com.cyrozo.ixrodex.R

class MenuViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

      var selectBox: View = view.findViewById(R.id.select_box)
      var name: CTextView = view.findViewById<View>(com.ixrodex.workday.R.id.name) as CTextView
}
