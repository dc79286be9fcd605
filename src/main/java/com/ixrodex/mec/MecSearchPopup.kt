/*
 * Owns a lazily built full-screen PopupWindow whose text field reruns the search on every edit:
 * search asks MecItemRender for result nodes from the view model's MeetingClassifier, loads them
 * into an ExpandAdapter and then calls onSearch. Tapping a result row dismisses the popup and
 * passes onSearchItemClick a NodeWrap holding a CampusBean, CommunityBean or MeetingBean built
 * from that row's meeting. Subclasses supply the two callbacks; showPopup clears the field and the
 * results before showing.
 */
package com.ixrodex.mec

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.isCampus
import com.ixrodex.main.source.meetings.entities.isCommunity
import com.ixrodex.mec.mainList.CampusBean
import com.ixrodex.mec.mainList.CommunityBean
import com.ixrodex.mec.mainList.MeetingBean
import com.ixrodex.mec.searchList.SearchResultItemBean
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.onClick
import com.melvetix.widget.recycleView.ExpandAdapter
import com.melvetix.widget.recycleView.NodeWrap
import com.melvetix.widget.recycleView.stickyheaders.StickyLayoutManager
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler

/**
 * The chooser's search: a full-screen popup with a keyword field and the matching meetings,
 * events, campuses and communities; a picked result is handed on as the row type it has in the
 * main list.
 */
abstract class MecSearchPopup(
    private val fragment: Fragment,
    private val activity: BasicActivity,
    private val mecVm: MecVm
) {
    /**
     * Called after every search that has a classifier, including the empty one run by showPopup,
     * with the untrimmed key.
     */
    abstract fun onSearch(key: String)

    abstract fun onSearchItemClick(node: NodeWrap)

    private val render by lazy { MecItemRender(activity) }
    private val adapter = ExpandAdapter()

    /**
     * Built on the first showPopup; binders are registered and listeners wired once, so later
     * shows reuse the same view and adapter.
     */
    private val popup: PopupWindow by lazy {
        val view = LayoutInflater.from(activity).inflate(R.layout.mec_search_popup, null, false)
        PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).also { window ->
            render.registerClass2Binder(adapter, fragment)
            view.findViewById<RecyclerView>(R.id.mec_search_list).apply {
                layoutManager = StickyLayoutManager(context, object : StickyHeaderHandler {
                    // The sticky layout manager reads the raw row objects of the adapter's current
                    // displayList.
                    override fun getAdapterData(): List<*> = this@MecSearchPopup.adapter.displayList.map { it.raw }
                })
                adapter = this@MecSearchPopup.adapter
            }
            adapter.setOnItemClick { node, _ ->
                val raw = node.raw
                // Only result rows react to a tap; any other row type is ignored.
                if (raw is SearchResultItemBean) {
                    window.dismiss()
                    onSearchItemClick(NodeWrap(rowOf(raw.meeting)))
                }
            }
            view.findViewById<View>(R.id.mec_search_cancel).onClick { window.dismiss() }
            view.findViewById<EditText>(R.id.mec_search_input).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    search(s?.toString() ?: "")
                }
            })
        }
    }

    /**
     * Checks campus before community, as the classifier does, so a meeting that is both becomes a
     * CampusBean; everything else becomes a MeetingBean with false.
     */
    private fun rowOf(meeting: Meeting): Any = when {
        meeting.isCampus() -> CampusBean(meeting)
        meeting.isCommunity() -> CommunityBean(meeting)
        else -> MeetingBean(meeting, false)
    }

    private fun search(key: String) {
        // Before the meetings have loaded there is no classifier, so the search does nothing, not
        // even onSearch.
        val classifier = mecVm.classifier ?: return
        // A blank key such as "   " clears the results instead of matching; other keys are
        // trimmed, so " hall " searches "hall".
        adapter.setData(if (key.isBlank()) ArrayList() else render.generaSearchNodeByKeyWord(classifier, key.trim()))
        adapter.notifyDataSetChanged()
        onSearch(key)
    }

    fun showPopup(anchor: View) {
        val input = popup.contentView.findViewById<EditText>(R.id.mec_search_input)
        input.setText("")
        // Clears any results left from the last time the popup was open.
        search("")
        popup.showAtLocation(anchor, Gravity.TOP, 0, 0)
        input.requestFocus()
    }
}
