/*
 * Fills the additional-info section of a user card from a BasicUserEntity and wires its
 * expand/collapse toggle. bind first sets text and visibility for four rows (worker type,
 * management level, hire date, cost center). It then scans the container's children and hides the
 * whole section when none of them is visible. Last it sets up the arrow and the button. The arrow
 * only forwards its click to the button, so the button handler is the one place that flips
 * container visibility and picks the rotation direction.
 */
package com.ixrodex.basic

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrodex.R
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.onClick
import com.melvetix.ext.rotateAnim
import com.melvetix.widget.dsl.dimen

class UserAdditionalPatch : IUserPatch {
    override fun bind(view: View, entity: BasicUserEntity) {

        /*工种*/
        val workerTypeLayout =
            view.findViewById<LinearLayout>(R.id.user_additional_info_worker_type_layout)

        // The row gets the hide flag when there is no group name; the builder below then stays
        // empty, so the TextView is given blank text.
        gone(workerTypeLayout, entity.employeeGroupName.isNullOrEmpty())
        val builder = SpannableStringBuilder()
        if (!entity.employeeGroupName.isNullOrEmpty()) {
            builder.append(entity.employeeGroupName)

            if (!entity.employeeGroupId.isNullOrEmpty()) {
                // Group ids map to a triangle color, and several ids share a color; any id not
                // listed yields null, so only the name is shown, with no marker.
                val color: Int? = when (entity.employeeGroupId) {
                    "3" -> {
                        view.color(R.color.blue)
                    }
                    "1" -> {
                        view.color(R.color.red)
                    }
                    "8" -> {
                        view.color(R.color.blue)
                    }
                    "4" -> {
                        view.color(R.color.orange)
                    }
                    "5" -> {
                        view.color(R.color.orange)
                    }
                    "2" -> {
                        view.color(R.color.purple)
                    }
                    else -> {
                        null
                    }
                }
                color?.let {
                    builder.append(" ▲")
                    // For a name "Ops" the builder holds "Ops ▲", index is 4, and both spans cover
                    // [4, 5), so only the triangle is colored and resized.
                    val index = builder.indexOf("▲")
                    builder.setSpan(
                        ForegroundColorSpan(it),
                        index,
                        index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The triangle gets an absolute size from the sp_18 dimension, apart from the
                    // TextView's own text size.
                    val triangleSize =
                        view.context.dimen(R.dimen.sp_18)
                    builder.setSpan(
                        AbsoluteSizeSpan(triangleSize),
                        index,
                        index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        view.findViewById<TextView>(R.id.user_additional_info_worker_type).text = builder

        /*管理级别*/
        val levelLayout = view.findViewById<LinearLayout>(R.id.user_additional_info_level_layout)
        gone(levelLayout, entity.mgmtLevel.isNullOrEmpty())
        view.findViewById<TextView>(R.id.user_additional_info_level).text = entity.mgmtLevel

        /*入职日期*/
        val hireDateLayout =
            view.findViewById<LinearLayout>(R.id.user_additional_info_hire_date_layout)
        gone(hireDateLayout, entity.hireDate.isNullOrEmpty())
        view.findViewById<TextView>(R.id.user_additional_info_hire_date).text = entity.hireDate

        /*成本中心*/
        val costCenterLayout =
            view.findViewById<LinearLayout>(R.id.user_additional_info_cost_center_layout)
        gone(costCenterLayout, entity.costCenterId.isNullOrEmpty())
        view.findViewById<TextView>(R.id.user_additional_info_cost_center).text = entity.costCenterId

        /*内容Container*/
        val container = view.findViewById<LinearLayout>(R.id.user_additional_info_container)
        // This scan reads the visibility set by the four rows above, so it must run after them; if
        // no child of the container is visible, the whole patched view is hidden.
        var allGone = true
        for (i in 0 until container.childCount) {
            val childView = container.getChildAt(i)
            if (childView.visibility == View.VISIBLE) {
                allGone = false
            }
        }
        gone(view, allGone)

        val arrowView = view.findViewById<View>(R.id.user_additional_arrow)
        // Runs on every bind and gives the arrow the same 0→180 rotation that the button handler
        // uses when the container ends up shown.
        arrowView?.rotateAnim(0f, 180f)
        view.findViewById<View>(R.id.user_additional_arrow)?.onClick {
            view.findViewById<View>(R.id.user_additional_info_btn).performClick()
        }

        view.findViewById<View>(R.id.user_additional_info_btn).onClick {
            val additionalInfoLayout =
                view.findViewById<LinearLayout>(R.id.user_additional_info_container)
            // A visible container is hidden and any other state is shown; visibility is then read
            // again to choose the rotation direction.
            val toGone = additionalInfoLayout.visibility == View.VISIBLE
            gone(additionalInfoLayout, toGone)


            if (additionalInfoLayout.visibility == View.VISIBLE) {
                view.findViewById<View>(R.id.user_additional_arrow)?.rotateAnim(0f, 180f)
            } else {
                view.findViewById<View>(R.id.user_additional_arrow)?.rotateAnim(180f, 0f)
            }
        }
    }
}
