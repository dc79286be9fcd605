/*
 * Shows desks as a vertical stack of inflated row layouts, where each desk is an ImageView slot
 * with a status drawable and a spoken label. notifyDataChanged clears the view and splits the list
 * into at most two rows, and addLayout fills one row. Each row adds a pre-draw listener that runs
 * once and sizes the item heights from the row's measured width. The callback passed to
 * onItemClick must be set before notifyDataChanged, because click handlers are attached only while
 * the rows are being built.
 */
package com.ixrodex.spaces2.booked.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible

class DesksLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
  private var onItemClick: ((String, Int) -> Unit)? = null

  init {
    orientation = VERTICAL

    // Only the layout preview takes this path, showing two sample rows. The first row gets a
    // 16-pixel bottom margin.
    if (isInEditMode) {
      inflate(R.layout.spaces_find_desks_layout_view, false).also {
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 0, 0, 16)
        it.layoutParams = lp
        addView(it)
        inflate(R.layout.spaces_find_desks_layout_view, true)
      }
    }
  }

  // Splits the desks into rows; every row except the last gets a bottom margin
  fun notifyDataChanged(source: List<Data>) {
    removeAllViews()
    // For example, 5 or more desks give rows of 3 and the rest, 4 desks give 2 and 2, 3 desks give
    // 2 and 1, and 0 to 2 desks give one row. With 7 desks the second row is handed 4 items.
    if (source.size > 4) {
      addLayout(source.subList(0, 3), true)
      addLayout(source.subList(3, source.size))
    } else if (source.size > 2) {
      addLayout(source.subList(0, 2), true)
      addLayout(source.subList(2, source.size))
    } else {
      addLayout(source.subList(0, source.size))
    }
  }

  private fun addLayout(source: List<Data>, shouldBottom: Boolean = false) {
    val parentView = inflate(R.layout.spaces_find_desks_layout_view, false)
    source.forEachIndexed { i, data ->
      val res = "spaces_find_desks_available_$i"
      val view = parentView.findViewById<ImageView>(
        parentView.resources.getIdentifier(
          res,
          "id",
          BusinessApp.instance().packageName
        )
      )
      // If an index has no matching id in the row layout, the lookup gives null and that item is
      // skipped.
      view?.run {
        visible()
        setImageResource(
          when (data.status) {
            Data.UNAVAILABLE -> R.drawable.spaces_find_desks_layout_unavailable
            Data.AVAILABLE -> R.drawable.spaces_find_desks_layout_available
            Data.BOOKING -> R.drawable.spaces_find_desks_layout_booking
            else -> R.drawable.spaces_find_desks_layout_disable
          })
        contentDescription = when (data.status) {
          Data.UNAVAILABLE -> string(R.string.unavailable)
          Data.AVAILABLE -> string(R.string.available)
          Data.BOOKING -> string(R.string.booking)
          else -> string(R.string.disable)
        }
        // The handler is attached only if a callback exists at build time. The invoke reads the
        // field when the click happens, so it calls whichever callback is current then.
        onItemClick?.run {
          onClick {
            onItemClick!!.invoke(data.id, data.status)
          }
        }
      }
    }
    (parentView as? ViewGroup)?.let {
      it.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
          val divider = parentView.findViewById<View>(R.id.spaces_find_desks_available_divider)
          val dividerWidth = divider.measuredWidth
          // Each item gets a 16:10 height based on a third of the remaining row width
          for (i in 0 until it.childCount) {
            val childView = it.getChildAt(i)
            val childParams = childView.layoutParams as LayoutParams
            // Integer maths truncates at each step. With width 1000 and divider 20: (1000 - 40) /
            // 3 = 320, then / 16 = 20, then * 10 = 200. A width of 1010 also gives 200.
            childParams.height = (it.measuredWidth - 2 * dividerWidth) / 3 / 16 * 10
            childView.layoutParams = childParams
          }
          val layoutParams = it.layoutParams as LayoutParams
          if (shouldBottom) {
            // The divider's width is reused as the gap between rows.
            layoutParams.setMargins(0, 0, 0, dividerWidth)
          }
          it.layoutParams = layoutParams
          // Removing the listener makes it run once. Returning true lets this frame draw.
          it.viewTreeObserver?.removeOnPreDrawListener(this)
          return true
        }
      })
    }
    this.addView(parentView)
    this.requestLayout()
  }

  fun onItemClick(onItemClick: (String, Int) -> Unit) {
    this.onItemClick = onItemClick
  }

  /**
   * Any status other than the three named ones falls through to the disabled drawable and label.
   */
  data class Data(
    val id: String,
    val status: Int,
  ) {
    companion object {
      const val UNAVAILABLE: Int = -1
      const val AVAILABLE = 0
      const val BOOKING = 1
      const val DISABLE = -2
    }
  }
}
