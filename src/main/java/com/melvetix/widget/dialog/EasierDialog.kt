/*
 * Fills the card dialog with a title, a description, a row of buttons and an optional custom view,
 * each set by a chained call that returns the dialog. Setting an empty title or description hides
 * that text view. Each button adds a TextView to a horizontal row, preceded by a thin divider line
 * when the row is not empty. show() checks the row's child count to show or hide both the row and
 * the divider above it, so buttons should be added before showing.
 */
package com.melvetix.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.ixrodex.R
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible
import com.melvetix.ext.fadeGone
import com.melvetix.widget.dsl.dimen

/**
 * 易用的对话框
 */
class EasierDialog @JvmOverloads constructor(activity: AppCompatActivity, themeResId: Int = 0,) : EasierCardDialog(activity, themeResId) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.easier_dialog, container, false)
    }

    fun title(title: String): EasierDialog {
        createdView.findViewById<TextView>(R.id.easier_dialog_title).text = title
        createdView.findViewById<TextView>(R.id.easier_dialog_title).visible(title.isNotEmpty())
        return this
    }

    fun title(@StringRes title: Int): EasierDialog {
        return title(createdView.string(title))
    }

    fun description(description: String): EasierDialog {
        createdView.findViewById<TextView>(R.id.easier_dialog_desc).text = description
        createdView.findViewById<TextView>(R.id.easier_dialog_desc).visible(description.isNotEmpty())
        return this
    }

    fun description(@StringRes description: Int): EasierDialog {
        return description(createdView.string(description))
    }

    fun button(button: String, method: (dlg: Dialog, button: TextView) -> Unit, index: Int = -1): EasierDialog {
        val buttonLayout = createdView.findViewById<LinearLayout>(R.id.easier_dialog_buttons)
        // For a third button the row becomes button, line, button, line, button: five children.
        if (buttonLayout.childCount > 0) {
            val line = View(buttonLayout.context)
            line.setBackgroundColor(line.color(R.color.common_divider_1st))
            line.layoutParams = LinearLayout.LayoutParams(line.context.dimen(R.dimen.dp_0_5), ViewGroup.LayoutParams.MATCH_PARENT)
            buttonLayout.addView(line)
        } else {
            buttonLayout.visible()
        }

        val buttonView = TextView(buttonLayout.context)
        // Width WRAP_CONTENT with weight 1 splits the row's spare width equally among all buttons.
        buttonView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.weight = 1F
        }
        buttonView.gravity = Gravity.CENTER
        val padding = buttonView.context.dimen(R.dimen.dp_12)
        buttonView.setPadding(padding, padding, padding, padding)
        buttonView.setTextColor(buttonView.color(R.color.easier_dialog_button))
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonView.resources.getDimension(R.dimen.sp_14))
        buttonView.setTypeface(buttonView.typeface, Typeface.BOLD)
        buttonView.text = button

        // The default -1 appends at the end; a non-negative index inserts at that child position,
        // and the count includes divider lines.
        index.takeIf { it >= 0 }?.apply {
            buttonLayout.addView(buttonView, this)
        } ?: let {
            buttonLayout.addView(buttonView)
        }

        // The callback receives this dialog and the clicked view, so it can dismiss the dialog or
        // change the button.
        buttonView.onClick {
            method.invoke(this, it)
        }
        return this
    }

    fun button(@StringRes text: Int, method: (dlg: Dialog, button: TextView) -> Unit, index: Int = -1): EasierDialog {
        return button(createdView.string(text), method, index)
    }

    fun custom(method: (dlg: Dialog, inflater: LayoutInflater, container: ViewGroup) -> View): EasierDialog {
        createdView.findViewById<FrameLayout>(R.id.easier_dialog_custom_view).also {
            val inflater = it.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Each call adds another child to the same FrameLayout, so repeated calls stack views
            // rather than replace them.
            it.addView(method.invoke(this, inflater, it))
            it.visible()
        }
        return this
    }

    fun removeCustom(): EasierDialog {
        createdView.findViewById<FrameLayout>(R.id.easier_dialog_custom_view).also { frame ->
            frame.fadeGone {
                frame.removeAllViews()
                false
            }
        }
        return this
    }

    override fun cancelable(cancelable: Boolean): EasierDialog {
        // The base call returns this dialog, so the cast only narrows the type to keep chained
        // calls on EasierDialog.
        return super.cancelable(cancelable) as EasierDialog
    }

    override fun show() {
        createdView.findViewById<LinearLayout>(R.id.easier_dialog_buttons).also { layout ->
            if (layout.childCount > 0) {
                createdView.findViewById<View>(R.id.easier_dialog_button_divider).visible()
                createdView.findViewById<LinearLayout>(R.id.easier_dialog_buttons).visible()
            } else {
                createdView.findViewById<View>(R.id.easier_dialog_button_divider).gone()
                createdView.findViewById<LinearLayout>(R.id.easier_dialog_buttons).gone()
            }
        }
        super.show()
    }

}
