package com.v6.widget.select

import android.app.Activity
import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrozo.ixrodex.databinding.V6DialogListSelectBinding
import com.cyrozo.ixrodex.ui.main.fix

/**
 * A dialog in the middle of the screen that lists entities under a title; Done hands the picked
 * entity's id to [listener] and closes it.
 */
class CenterPickerBuilder(private val activity: Activity, private val title: String, private val items: List<PickerEntity>) {

    fun interface OnPickListener {
        fun onClick(selectedId: String?)
    }

    var listener: OnPickListener = OnPickListener { }

    fun show(selectedId: String? = null): Dialog {
        val binding = V6DialogListSelectBinding.inflate(activity.layoutInflater)
        val adapter = CenterPickerAdapter(items, selectedId)
        binding.list.layoutManager = LinearLayoutManager(activity)
        binding.list.adapter = adapter
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        fix(binding, adapter, dialog, title)
        dialog.show()
        return dialog
    }
}
