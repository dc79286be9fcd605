/*
 * A checkable list that returns the checked items to its caller. Launched with EXTRA_ITEMS, it
 * shows exactly those items. Otherwise it loads the meeting's attendees from AdminApi, 20 per
 * page, each time the list is scrolled to its end. selectedIds holds the checked ids across pages:
 * addItems checks rows already in it, and the click listener keeps it in step. finishWithResult
 * returns the items whose id is in it, under the key the launcher chose.
 */
package com.v6.ui.notification.admin.attendees

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.BaseActivity
import com.v6.data.source.AdminApi

/**
 * Multi-select list: the meeting's attendees (loaded page by page), or a list of items given by the caller.
 * The chosen items go back as a parcelable list under the caller's result key.
 */
class SelectAttendeesActivity : BaseActivity() {

    companion object {
        private const val EXTRA_IDS = "selected_ids"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_ITEMS = "items"
        private const val EXTRA_RESULT_KEY = "result_key"

        /** Attendees of the meeting; the result is under "SELECT_ATTENDEES_RESULT_DATA". */
        fun toMemberShareActivity(activity: Activity, requestCode: Int, ids: ArrayList<String>, title: String) {
            val intent = Intent(activity, SelectAttendeesActivity::class.java)
                .putStringArrayListExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_RESULT_KEY, "SELECT_ATTENDEES_RESULT_DATA")
            activity.startActivityForResult(intent, requestCode)
        }

        /** The given items; the result is under "MULTI_SELECT_ACTIVITY_DATA". */
        fun toMultiSelectActivity(activity: Activity, requestCode: Int, items: ArrayList<AttendeeItemVo>,
                                  ids: ArrayList<String>, title: String) {
            val intent = Intent(activity, SelectAttendeesActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_ITEMS, items)
                .putStringArrayListExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_RESULT_KEY, "MULTI_SELECT_ACTIVITY_DATA")
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private val api = AdminApi()
    private val items = ArrayList<AttendeeItemVo>()
    /**
     * Preselected ids stay in the set even if no loaded item carries them; only ids of loaded
     * items are returned.
     */
    private val selectedIds = HashSet<String>()
    private lateinit var listView: ListView
    private lateinit var adapter: ArrayAdapter<String>
    private var loading = false
    /**
     * Starts at the maximum so the first loadMore runs; after that it holds the server's total.
     */
    private var total = Int.MAX_VALUE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        selectedIds.addAll(intent.getStringArrayListExtra(EXTRA_IDS) ?: arrayListOf())

        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, ArrayList<String>())
        listView = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = this@SelectAttendeesActivity.adapter
            setOnItemClickListener { _, _, position, _ ->
                val id = items[position].id ?: ""
                // The ListView toggles the row's check before calling this listener, so
                // isItemChecked already gives the new state.
                if (isItemChecked(position)) selectedIds.add(id) else selectedIds.remove(id)
            }
        }
        val done = Button(this).apply {
            setText(R.string.done)
            setOnClickListener { finishWithResult() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the list all the space above the button.
            addView(listView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })

        val given = intent.getParcelableArrayListExtra<AttendeeItemVo>(EXTRA_ITEMS)
        if (given != null) {
            // Given items are shown in one step, and no scroll listener is set, so no page is ever
            // requested in this mode.
            total = given.size
            addItems(given)
        } else {
            listView.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
                override fun onScroll(view: AbsListView, first: Int, visible: Int, count: Int) {
                    // onScroll fires often; the guards in loadMore keep at most one request in
                    // flight and stop once total is reached.
                    if (first + visible >= count) loadMore()
                }
            })
            loadMore()
        }
    }

    private fun loadMore() {
        if (loading || items.size >= total) return
        loading = true
        // The page number comes from the loaded count: 40 items loaded gives page 2, which relies
        // on pages of 20.
        api.attendees(items.size / 20)
            .doFinally { loading = false }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({
                total = it.total
                // An empty page sets total to the current count, which stops further loads even
                // when the server's total is higher.
                if (it.data.isEmpty()) total = items.size
                addItems(it.data)
            }, {
                it.printStackTrace()
                toast(getString(R.string.network_error))
            })
    }

    private fun addItems(more: List<AttendeeItemVo>) {
        val start = items.size
        items.addAll(more)
        adapter.addAll(more.map { it.name ?: "" })
        // Positions are offset by the earlier count, so the first item of the second page checks
        // row 20.
        more.forEachIndexed { i, item -> listView.setItemChecked(start + i, selectedIds.contains(item.id)) }
    }

    private fun finishWithResult() {
        // The result follows the list's order, not the order in which items were checked.
        val chosen = ArrayList(items.filter { selectedIds.contains(it.id) })
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(intent.getStringExtra(EXTRA_RESULT_KEY), chosen))
        finish()
    }
}
