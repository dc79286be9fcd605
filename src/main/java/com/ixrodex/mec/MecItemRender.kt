/*
 * Turns a MeetingClassifier's meetings into flat NodeWrap lists for an ExpandAdapter and supplies
 * the grid pieces that lay those lists out. Callers register each bean class with its binder,
 * install the layout manager and the item decoration, and then give the adapter a list from
 * generaAllNode or generaSearchNodeByKeyWord. Both the span lookup and the decoration check the
 * node's raw value. CommunityBean rows take one of two columns, and every other row spans the full
 * width. In both lists a catalogue heading comes before the items it groups.
 */
package com.ixrodex.mec

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.mec.mainList.CampusBean
import com.ixrodex.mec.mainList.CampusBinder
import com.ixrodex.mec.mainList.CatalogueBean
import com.ixrodex.mec.mainList.CatalogueBinder
import com.ixrodex.mec.mainList.CommunityBean
import com.ixrodex.mec.mainList.CommunityBinder
import com.ixrodex.mec.mainList.DateBean
import com.ixrodex.mec.mainList.DateBinder
import com.ixrodex.mec.mainList.MeetingBean
import com.ixrodex.mec.mainList.MeetingBinder
import com.ixrodex.mec.mainList.ProfileBean
import com.ixrodex.mec.mainList.ProfileBinder
import com.ixrodex.mec.mainList.VenueBean
import com.ixrodex.mec.mainList.VenueBinder
import com.ixrodex.mec.searchList.SearchCatalogueBean
import com.ixrodex.mec.searchList.SearchCatalogueBinder
import com.ixrodex.mec.searchList.SearchHeadBean
import com.ixrodex.mec.searchList.SearchHeadBinder
import com.ixrodex.mec.searchList.SearchResultItemBean
import com.ixrodex.mec.searchList.SearchResultItemBinder
import com.melvetix.common.ext.string
import com.melvetix.widget.dsl.dip
import com.melvetix.widget.recycleView.ExpandAdapter
import com.melvetix.widget.recycleView.NodeWrap
import com.melvetix.widget.recycleView.stickyheaders.jay.StickyHeadersGridLayoutManager
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class MecItemRender(val context: Context) {

    /**
     * These assignments overwrite static labels on the refresh header and footer classes, so they
     * apply to every header and footer in the process, not only this screen's.
     */
    init {
        ClassicsFooter.REFRESH_FOOTER_LOADING = "Loading..."
        ClassicsHeader.REFRESH_HEADER_LOADING = "Loading..."
    }

    private val SPAN_COUNT = 2

    /**
     * Maps each bean class to the binder that draws it. This must run before the adapter shows a
     * list holding these beans. ProfileBinder alone gets the lifecycle owner.
     */
    fun registerClass2Binder(adapter: ExpandAdapter, lifecycleOwner: LifecycleOwner) {
            adapter.register(DateBean::class, DateBinder())
            adapter.register(ProfileBean::class, ProfileBinder(lifecycleOwner))
            adapter.register(CatalogueBean::class, CatalogueBinder())
            adapter.register(CampusBean::class, CampusBinder())
            adapter.register(CommunityBean::class, CommunityBinder())
            adapter.register(VenueBean::class, VenueBinder())
            adapter.register(MeetingBean::class, MeetingBinder())
            //search
            adapter.register(SearchHeadBean::class, SearchHeadBinder())
            adapter.register(SearchCatalogueBean::class, SearchCatalogueBinder())
            adapter.register(SearchResultItemBean::class, SearchResultItemBinder())
    }

    fun mecLayoutManager(adapter: ExpandAdapter): StickyHeadersGridLayoutManager<ExpandAdapter> {
        val st = StickyHeadersGridLayoutManager<ExpandAdapter>(context, SPAN_COUNT)
        st.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // This reads the adapter's current display list at the given position. With
                // SPAN_COUNT 2, two CommunityBean rows in a row share one line, while a
                // CatalogueBean or VenueBean fills both columns.
                return if ((adapter.displayList[position] as NodeWrap).raw is CommunityBean) 1 else SPAN_COUNT
            }
        })
        return st
    }

    /**
     * Positions are checked against the list passed in here, not against the adapter. Positions
     * past its end get no offset.
     */
    fun communityItemDecoration(list: List<NodeWrap>): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            val space = context.dip(1)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val p = parent.getChildLayoutPosition(view)
                // Each community cell gets 1dp on every side, so two cells side by side end up 2dp
                // apart.
                if (list.size > p && list[p].raw is CommunityBean) {
                    outRect.left = space
                    outRect.right = space
                    outRect.bottom = space
                    outRect.top = space
                }
            }
        }
    }

    fun generaAllNode(classifier: MeetingClassifier): ArrayList<NodeWrap> {
        val displayList: ArrayList<NodeWrap> = ArrayList()
        // Sorting runs first so that every section below follows the classifier's sorted order.
        classifier.sortAll()
        displayList.add(NodeWrap(DateBean()))
        displayList.add(NodeWrap(ProfileBean()))

        // Today puts events and meetings under one heading, while upcoming and past items are
        // split into separate headings by type below.
        renderMeetingGroupByVenue(classifier.todaySource, displayList, "TODAY", "Event", "Meeting")

        // The campus and community headings are added only when their lists have entries, so empty
        // sections leave no bare heading.
        if (classifier.allCampus.isNotEmpty()) {
            displayList.add(NodeWrap(CatalogueBean(BusinessApp.instance().string(R.string.mec_item_title))))
            classifier.allCampus.forEach {
                displayList.add(NodeWrap(CampusBean(it)))
            }
        }
        if (classifier.allCommunity.isNotEmpty()) {
            displayList.add(NodeWrap(CatalogueBean("Communities")))
            classifier.allCommunity.forEach {
                displayList.add(NodeWrap(CommunityBean(it)))
            }
        }

        renderMeetingGroupByVenue(classifier.upcomingSource, displayList, "UPCOMING EVENT", "Event")
        renderMeetingGroupByVenue(classifier.upcomingSource, displayList, "UPCOMING MEETING", "Meeting")
        renderMeetingGroupByVenue(classifier.pastSource, displayList, "PAST EVENTS", "Event")
        renderMeetingGroupByVenue(classifier.pastSource, displayList, "PAST MEETING", "Meeting")
        return displayList
    }

    private fun renderMeetingGroupByVenue(
        meetings: ArrayList<Meeting>,
        displayList: ArrayList<NodeWrap>,
        catalogue: String,
        vararg type: String
    ) {
        // A section's heading is added only if at least one meeting matches one of the given
        // types.
        if (meetings.any { type.contains(it.type) }) {
            displayList.add(NodeWrap(CatalogueBean(catalogue)))
            // groupByTo with a LinkedHashMap keeps venues in order of first appearance. For
            // example, matches at venues A, B, A give group A with two meetings, followed by group
            // B.
            val groupVenue = meetings
                .asSequence()
                .filter { type.contains(it.type) }
                .groupByTo(LinkedHashMap()) { it.venue.id }
            groupVenue.entries.forEach { entry ->
                val info = entry.value[0]
                // The venue row is built from the group's first meeting. Its meetings are attached
                // as child nodes, not as flat entries in displayList.
                val venue = NodeWrap(VenueBean(info, true), null,false)

                entry.value.forEach { meeting ->
                    venue.addChildNode(MeetingBean(meeting, false))
                }
                displayList.add(venue)
            }
        }
    }

    fun generaSearchNodeByKeyWord(
        classifier: MeetingClassifier,
        keyWord: String
    ): ArrayList<NodeWrap> {
        // This keeps only meetings of the given type when one is passed, then does a
        // case-insensitive substring match on the name. An empty keyword matches every meeting.
        fun filterByKey(source: List<Meeting>, type: String? = null): List<Meeting> =
            source.run {
                if (type != null) {
                    this.filter { it.type == type }
                } else {
                    this
                }
            }.filter { it.name.toLowerCase().contains(keyWord.toLowerCase()) }

        // Each section adds a heading plus its matches as flat rows, with no venue grouping. A
        // section with no matches adds nothing.
        fun List<Meeting>.withCatalogue(
            catalogue: String,
            type: String? = null
        ): List<NodeWrap> {
            val result = mutableListOf<NodeWrap>()
            filterByKey(this, type).apply {
                if (this.isNotEmpty()) {
                    result.add(NodeWrap(SearchCatalogueBean(catalogue)))
                    this.forEach { item ->
                        result.add(NodeWrap(SearchResultItemBean(item)))
                    }
                }
            }
            return result
        }

        val displayList: ArrayList<NodeWrap> = ArrayList()
        // The head's flag is computed over rawData with no type filter, separately from the
        // sections that follow.
        val hasResults = filterByKey(classifier.rawData).isNotEmpty()
        displayList.add(NodeWrap(SearchHeadBean(hasResults)))

        displayList.addAll(classifier.todaySource.withCatalogue("TODAY"))
        displayList.addAll(classifier.allCampus.withCatalogue(BusinessApp.instance().string(R.string.mec_item_search_campus_title)))
        displayList.addAll(classifier.allCommunity.withCatalogue("Communities"))
        // The search order differs from the main list: upcoming and past events come first, then
        // upcoming and past meetings.
        displayList.addAll(classifier.upcomingSource.withCatalogue("UPCOMING EVENT", "Event"))
        displayList.addAll(classifier.pastSource.withCatalogue("PAST EVENTS", "Event"))
        displayList.addAll(classifier.upcomingSource.withCatalogue("UPCOMING Meeting", "Meeting"))
        displayList.addAll(classifier.pastSource.withCatalogue("PAST Meeting", "Meeting"))
        return displayList
    }
}
