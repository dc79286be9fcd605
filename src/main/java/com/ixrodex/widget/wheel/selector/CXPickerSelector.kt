/*
 * Builds and shows a bottom dialog holding a WheelView under a Done button. The builder calls only
 * store settings; show copies them into the wheel, forwards each settled item to onChanged, and on
 * Done passes the wheel's current item to onSelected before dismissing. items changes the type
 * parameter of this same object, so it comes before the calls that depend on the item type.
 */
package com.ixrodex.widget.wheel.selector

import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixrodex.R
import com.ixrodex.widget.wheel.WheelView

/**
 * A bottom dialog with one wheel of items: onItemChanged hears each item the wheel settles on,
 * onItemSelected the item shown when Done is tapped.
 */
class CXPickerSelector<T>(private val activity: AppCompatActivity) {

    private var items: List<T> = emptyList()
    private var toText: WheelView.IWheelData2Text<T> = WheelView.IWheelData2Text { it.toString() }
    private var selectedPosition = 0
    private var onChanged: (T) -> Unit = {}
    private var onSelected: (T) -> Unit = {}

    @Suppress("UNCHECKED_CAST")
    fun <R> items(items: List<R>, toText: WheelView.IWheelData2Text<R>): CXPickerSelector<R> {
        // Returns this same object cast to the new item type; the cast is unchecked, and the
        // callbacks and position already stored stay as they are.
        val selector = this as CXPickerSelector<R>
        selector.items = items
        selector.toText = toText
        return selector
    }

    fun selected(position: Int): CXPickerSelector<T> {
        selectedPosition = position
        return this
    }

    /** Starts on this item; an item not in the list (or null) starts on the first. */
    fun selected(item: T?): CXPickerSelector<T> {
        // Looks the item up in the current items, so items must be set first; a missing item makes
        // indexOf return -1, raised to 0.
        selectedPosition = items.indexOf(item).coerceAtLeast(0)
        return this
    }

    fun onItemChanged(onChanged: (T) -> Unit): CXPickerSelector<T> {
        this.onChanged = onChanged
        return this
    }

    fun onItemSelected(onSelected: (T) -> Unit): CXPickerSelector<T> {
        this.onSelected = onSelected
        return this
    }

    fun show(): Dialog {
        val dialog = Dialog(activity, R.style.inf_dialog_bottom)
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val wheel = WheelView<T>(activity).apply {
            setData(items)
            setWheelData2Text(toText)
            // Set before the listener, so the starting position never reaches onChanged;
            // out-of-range positions wrap.
            setSelectedItemPosition(selectedPosition)
            setOnItemSelectedListener { _, data, _ -> onChanged(data) }
        }
        val done = TextView(activity).apply {
            setText(R.string.picker_done)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                // With an empty list the wheel has no item, so onSelected is skipped while the
                // dialog still closes.
                wheel.selectedItemData?.let { onSelected(it) }
                dialog.dismiss()
            }
        }
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
            addView(wheel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(root)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        return dialog
    }
}

/** A selector whose item type comes from the items(...) call that follows. */
fun CXPickerSelector(activity: AppCompatActivity): CXPickerSelector<Any?> = CXPickerSelector<Any?>(activity)
