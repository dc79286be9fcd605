/*
 * Loads the search options from NewsApi into fields, and later builds the popup from whatever
 * those fields hold at that moment. fetchFilters should run before showPopAt; a section whose
 * request has not yet succeeded is built from an empty list. Each showPopAt inflates a fresh view,
 * clears the selected flag on the options it shows, and adds one RecyclerView section for each
 * group. bindCheckBox keeps a CheckBox and a Boolean property in step.
 */
package com.ixrodex.news.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.news.source.remote.NewsApi
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.uber.autodispose.AutoDispose

import kotlin.reflect.KMutableProperty0

/**
 * The listener is attached before isChecked is set, so if the initial assignment changes the state
 * it only writes the same value back to kpro.
 */
fun CheckBox.bindCheckBox(kpro: KMutableProperty0<Boolean>) {
    setOnCheckedChangeListener { compoundButton, b ->
        kpro.set(b)
    }
    isChecked = kpro.get()
}

/**
 * The news search popup: a keyword plus the type, region and filter groups fetched from the
 * server; "Search" opens NewsSearchResultFragment with the checked ids joined by commas.
 */
class NewsSearchManger(val activity: BasicActivity, val api: NewsApi) {

    private var types: List<FilterVo> = emptyList()
    private var regions: List<FilterVo> = emptyList()
    private var filters: List<Pair<String, Array<FilterVo>>> = emptyList()

    /**
     * The three requests run independently and are tied to the activity's destroy scope through
     * AutoDispose. On an error the stack trace is printed and the field keeps its previous value.
     */
    fun fetchFilters() {
        api.getNewsTypes().`as`(AutoDispose.autoDisposable(activity.scopeDestory))
            .subscribe({ types = it }, { it.printStackTrace() })
        api.getNewsRegions().`as`(AutoDispose.autoDisposable(activity.scopeDestory))
            .subscribe({ regions = it }, { it.printStackTrace() })
        api.getNewsFilters().`as`(AutoDispose.autoDisposable(activity.scopeDestory))
            .subscribe({ filters = it }, { it.printStackTrace() })
    }

    fun showPopAt(anchor: View) {
        val view = activity.inflate(R.layout.news_search_popup, null, false)
        val popup = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        val sections = view.findViewById<LinearLayout>(R.id.news_search_sections)
        val typeAdapter = addSection(sections, activity.string(R.string.news_search_types), types)
        val regionAdapter = addSection(sections, activity.string(R.string.news_search_regions), regions)
        // Adds one extra section per server filter group, titled with the pair's first element.
        val filterAdapters = filters.map { addSection(sections, it.first, it.second.toList()) }
        view.findViewById<View>(R.id.news_search_go).onClick {
            val keyword = view.findViewById<EditText>(R.id.news_search_keyword).text.toString().trim()
            popup.dismiss()
            // Filter groups with nothing checked are left out before joining, so groups giving
            // "a,b", "" and "c" produce "a,b,c".
            activity.start(
                NewsSearchResultFragment(
                    keyword,
                    typeAdapter.selectedIds(),
                    regionAdapter.selectedIds(),
                    filterAdapters.map { it.selectedIds() }.filter { it.isNotEmpty() }.joinToString(",")
                )
            )
        }
        popup.showAsDropDown(anchor)
    }

    private fun addSection(parent: LinearLayout, title: String, list: List<FilterVo>): SearchFilterAdapter {
        // The same FilterVo objects are reused each time the popup opens, so this clears checks
        // left from an earlier popup.
        list.forEach { it.selected = false }
        val adapter = SearchFilterAdapter(title, ArrayList(list))
        parent.addView(RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            this.adapter = adapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return adapter
    }

    /**
     * Leaves out the adapter's first bindable item, then joins the ids of the checked options in
     * order; checked ids 3 and 7 give "3,7", and none give an empty string.
     */
    private fun SearchFilterAdapter.selectedIds(): String =
        bindableData.drop(1).filter { it.data.selected }.joinToString(",") { it.data.id }
}
