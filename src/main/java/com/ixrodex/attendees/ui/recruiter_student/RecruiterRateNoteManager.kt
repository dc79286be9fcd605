/*
 * Shows a recruiter rating strip with three choices and a note panel inside a host ViewGroup, and
 * sends the chosen rating and note to the server through RecruiterApi. updateView is the entry
 * point: it builds the rating item views once and caches them, recolors them on later calls, shows
 * or hides the note panel and inserts the panel into the host only once. Tapping a rating item
 * sends that rating at once. The note button opens EditorDialog, which updates the panel and
 * resends the current rating with the note text. selectedPosition is the shared state that item
 * clicks, updateView and the dialog all read or write.
 */
package com.ixrodex.attendees.ui.recruiter_student

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.user.source.remote.RecruiterApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.toastErrorMgs
import com.ixrodex.utils.withLoading
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.toast
import com.melvetix.common.ext.visible
import com.melvetix.widget.dsl.color
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class RecruiterRateNoteManager(
    private val viewGroup: ViewGroup,
    private val attendeeId: String,
    private val scope: AndroidLifecycleScopeProvider
) {

    private val ctx: Context by lazy { viewGroup.context }
    /**
     * The host view's context must be a BasicActivity for withLoading; otherwise this cast throws
     * the first time a request is made.
     */
    private val activity: BasicActivity by lazy { ctx as BasicActivity }
    /**
     * Lazy, so the panel is inflated once and reused across every updateView call; it is inflated
     * unattached and added to the host by hand in updateView.
     */
    private val recruiterView: ViewGroup by lazy { getRecruiterRateNoteView() as ViewGroup }
    private val recruiterApi = RecruiterApi()

    val rateNames = listOf("A", "B", "C")
    private val itemViewsCache = mutableListOf<View>()

    /**
     * Zero-based index into rateNames; the server receives index + 1. The default of 1 selects "B"
     * until updateView overwrites it.
     */
    var selectedPosition: Int = 1

    private fun getRecruiterRateNoteView(): View {
        return ctx.inflate(
            R.layout.recruiter_rate_note_view,
            viewGroup,
            false
        )
    }

    private fun createRateItemView(): View {
        return ctx.inflate(
            R.layout.recruiter_rate_item,
            recruiterView,
            false
        )
    }

    /**
     * All three must hold: a current user exists, that user passes isRecruiter and the
     * recruiter-mode flag in AppConfig is on.
     */
    fun usingRecruiterMode(): Boolean {
        val user = GlobalHelper.user
        return user != null && isRecruiter(user) && AppConfig.useRecruiterMode
    }

    fun updateView(rakeIndex: Int, notes: String?) {
        if (!usingRecruiterMode())
            return
        // rakeIndex is 1-based, selectedPosition is 0-based
        this.selectedPosition = rakeIndex - 1
        // Only the first call creates the item views; later calls reuse the cache and just recolor
        // it for the new selection. For example, rakeIndex 3 gives selectedPosition 2, so only "C"
        // is highlighted, while rakeIndex 0 gives -1 and highlights nothing.
        if (itemViewsCache.isEmpty()) {
            createRateItem()
        } else {
            itemViewsCache.forEachIndexed { index, view ->
                updateSelectedStatus(index, view)
            }
        }

        // A null or blank note hides the note panel and labels the button "Add"; any other text is
        // shown in the panel and the button reads "Edit".
        if (notes.isNullOrBlank()) {
            recruiterView
                .findViewById<LinearLayout>(R.id.recruiter_note_container)
                .gone()
            recruiterView
                .findViewById<TextView>(R.id.txt_add)
                .text = "Add"
        } else {
            viewGroup.visible()
            recruiterView
                .findViewById<LinearLayout>(R.id.recruiter_note_container)
                .visible()
            recruiterView
                .findViewById<TextView>(R.id.recruiter_note_content)
                .text = notes
            recruiterView
                .findViewById<TextView>(R.id.txt_add)
                .text = "Edit"
        }
        // The check keeps the reused panel from being added twice, because addView throws if the
        // child already has a parent. Index 0 puts it above the host's other children.
        if (viewGroup.indexOfChild(recruiterView) == -1) {
            viewGroup.visible()
            viewGroup.addView(recruiterView, 0)
        }
        // The listener is set again on each call. It reads the text currently shown in the panel,
        // so the editor opens with the latest note, including one saved through the dialog.
        recruiterView
            .findViewById<LinearLayout>(R.id.btn_note)
            .onClick {
                val content =
                    recruiterView.findViewById<TextView>(R.id.recruiter_note_content)
                        .text
                        .toString()
                showEditor(content)
            }

    }


    /**
     * Creates one item per entry in rateNames, in order, so an item's index is the same in the
     * container, in the cache and in selectedPosition.
     */
    private fun createRateItem() {
        rateNames.forEachIndexed { index, rateName ->
            val itemView = createRateItemView()
            itemView
                .findViewById<TextView>(R.id.rating_name)
                .text = rateName
            // A tap first sends the rating with no note, then moves the selection and recolors
            // every cached item, so exactly one stays highlighted.
            itemView.onClick {
                doRakingAndEditNote(index)
                selectedPosition = index
                itemViewsCache.forEachIndexed { idx, innerView ->
                    updateSelectedStatus(idx, innerView)

                }
            }
            updateSelectedStatus(index, itemView)
            recruiterView
                .findViewById<LinearLayout>(R.id.raking_container)
                .addView(itemView, index)
            itemViewsCache.add(itemView)
        }
    }

    /**
     * Background and both text labels switch together between the selected colors and the normal
     * colors.
     */
    private fun updateSelectedStatus(
        index: Int,
        itemView: View
    ) {
        if (selectedPosition == index) {
            itemView.setBackgroundColor(
                itemView.context.color(
                    R.color.recruiter_rate_selected
                )
            )

           itemView.findViewById<TextView>(R.id.rating_name)
                   .apply {
                       setTextColor(context.color(R.color.recruiter_rate_item_text_selected))
                   }
           itemView.findViewById<TextView>(R.id.rating_name_1)
                   .apply {
                       setTextColor(context.color(R.color.recruiter_rate_item_text_selected))
                   }
        } else {
            itemView.setBackgroundColor(
                itemView.context.color(
                    R.color.recruiter_rate_nor
                )
            )

           itemView.findViewById<TextView>(R.id.rating_name)
                   .apply {
                       setTextColor(context.color(R.color.recruiter_rate_item_text_nor))
                   }
           itemView.findViewById<TextView>(R.id.rating_name_1)
                   .apply {
                       setTextColor(context.color(R.color.recruiter_rate_item_text_nor))
                   }
        }
    }

    /**
     * The API rank is one-based, so index 0 ("A") is sent as 1. The request runs with
     * withLoading(activity), and AutoDispose ties the subscription to the given lifecycle scope.
     * Success shows a toast; errors go to toastErrorMgs.
     */
    private fun doRakingAndEditNote(
        index: Int,
        notes: String? = null
    ) {
        recruiterApi
            .rankingStudent(attendeeId, index + 1, notes)
            .compose(withLoading(activity))
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe(
                {
                    ctx.toast("Succeed")
                },
                {
                    toastErrorMgs(it, ctx)
                }
            )
    }

    private fun showEditor(notes: String?) {
        val editorDialog = EditorDialog(ctx, notes)
        editorDialog.show()
    }

    /**
     * Inner class so the dialog can reach recruiterView, selectedPosition and doRakingAndEditNote
     * of the owning manager.
     */
    inner class EditorDialog(
        ctx: Context,
        private val notes: String?
    ) : Dialog(ctx) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            this.setContentView(R.layout.recruiter_rate_note_editor_dialog)
            // A transparent window background lets the layout's own background show, and
            // MATCH_PARENT makes the dialog span the full width.
            window?.setBackgroundDrawable(ColorDrawable(0))
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A null note leaves the editor field empty.
            if (notes != null)
                findViewById<EditText>(R.id.recruiter_note_content)
                    .setText(notes)
            findViewById<CButton>(R.id.btn_submit)
                .onClick {
                    dismiss()
                    val content =
                        findViewById<EditText>(R.id.recruiter_note_content)
                            .text
                            .toString()
                    val container =
                        recruiterView.findViewById<LinearLayout>(R.id.recruiter_note_container)
                    // An empty submission hides the note panel, and any other text shows it,
                    // before the displayed text is replaced.
                    if (content.isNotEmpty()) {
                        container.visible()
                    } else {
                        container.gone()
                    }
                    recruiterView
                        .findViewById<TextView>(R.id.recruiter_note_content)
                        .text = content
                    // The note is saved together with the currently selected rating, so each
                    // submit resends that rating to the server.
                    doRakingAndEditNote(
                        selectedPosition,
                        findViewById<EditText>(R.id.recruiter_note_content)
                            .text
                            .toString()
                    )
                }
        }
    }
    
}
