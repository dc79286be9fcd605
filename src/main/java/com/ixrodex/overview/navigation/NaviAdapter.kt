/*
 * Pages a flat list of HomeIcons through a ViewPager, nine to a page. The constructor groups the
 * entities into a SparseArray keyed by page index. For each page, instantiateItem inflates a
 * nine-slot layout and rewrites icon ids into drawable resource ids or image URLs. It also wires
 * clicks that report each item's index in the full list, resizes images under the meeting prefix
 * and queues a one-time tint. destroyItem removes the root view that instantiateItem returned, and
 * isViewFromObject relies on that view being the page key.
 */
package com.ixrodex.overview.navigation

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.ixrodex.databinding.OverviewNavigationBinding
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.utils.ext.changeColor
import com.melvetix.common.ext.addOnPreDrawListener
import com.melvetix.common.ext.isNullOrZone
import com.melvetix.common.ext.isNumeric
import com.melvetix.widget.dsl.dimen

class NaviAdapter(
        val entities: List<HomeIcons>,
        val prefix: String
) : PagerAdapter() {

    /**
     * Maps page index to that page's entities, at most nine. splitEntities fills it once at
     * construction, then getCount and instantiateItem read it.
     */
    private val mHashEntities = SparseArray<ArrayList<HomeIcons>>()

    /**
     * Receives the entity's index in the full entities list plus the entity; the default ignores
     * clicks.
     */
    var onItemClickListener: ((position: Int, entity: HomeIcons) -> Unit) = { _, _ -> }

    init {
        splitEntities()
    }

    /**
     * Page count is entities.size divided by nine, rounded up: 10 entities give 2 pages, and an
     * empty list gives 0.
     */
    override fun getCount(): Int = mHashEntities.size()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding =
                OverviewNavigationBinding.inflate(
                        LayoutInflater.from(container.context),
                        container,
                        false
                )
        // A page index with no key yields an empty list, so the binding gets no entities.
        val entities = if (mHashEntities.indexOfKey(position) >= 0) mHashEntities[position]
        else arrayListOf()
        entities.forEach {
            // icon_id is overwritten on the shared HomeIcons object. When the same page is
            // instantiated again, an id already replaced by a numeric resource id fails this test
            // and is not resolved twice.
            if (!it.icon_id.isNumeric() && !it.icon_id.startsWith("http")) {
                // Builds the drawable name through getIconIdFromAction. For example, "p_calendar"
                // under MEETING becomes "overview_meeting_calendar". getIdentifier returns 0 when
                // no such drawable exists, and in that case the id goes to AppConfig.getImageUrl
                // instead.
                val identifier =
                        container.resources.getIdentifier(
                                getIconIdFromAction(it.icon_id),
                                "drawable",
                                BusinessApp.instance().packageName
                        )
                if (!identifier.isNullOrZone()) it.icon_id = identifier.toString()
                else it.icon_id = AppConfig.getImageUrl(it.icon_id)
            }
        }
        binding.entities = entities
        container.addView(binding.root)

        // Each slot reports position * 9 plus its slot offset, so slot 3 on page 2 reports 2 * 9 +
        // 2 = 20, its index in entities. The entity is looked up only when the click happens.
        binding.naviItem1.root.setOnClickListener {
            onItemClickListener.invoke(position * 9, entities[0])
        }
        binding.naviItem2.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 1, entities[1])
        }
        binding.naviItem3.root.setOnClickListener {
           onItemClickListener.invoke(position * 9 + 2, entities[2])
        }
        binding.naviItem4.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 3, entities[3])
        }
        binding.naviItem5.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 4, entities[4])
        }
        binding.naviItem6.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 5, entities[5])
        }
        binding.naviItem7.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 6, entities[6])
        }
        binding.naviItem8.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 7, entities[7])
        }
        binding.naviItem9.root.setOnClickListener {
            onItemClickListener.invoke(position * 9 + 8, entities[8])
        }

        // Only the MEETING prefix replaces each icon image's layout params with a square of
        // meeting_navi_ic_size. CAMPUS and any other prefix keep the layout's own sizes.
        when (prefix) {
            MEETING -> {
                val size = container.dimen(R.dimen.meeting_navi_ic_size)
                val params = FrameLayout.LayoutParams(size, size)
                binding.naviItem1.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem2.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem3.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem4.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem5.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem6.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem7.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem8.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
                binding.naviItem9.root.findViewById<ImageView>(R.id.navigation_item_image).layoutParams =
                        params
            }
        }

        // getOrNull hands null to slots past the end of a short page, and changeItemColor treats
        // null as nothing to tint.
        changeItemColor(
                binding.naviItem1.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(0)
        )
        changeItemColor(
                binding.naviItem2.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(1)
        )
        changeItemColor(
                binding.naviItem3.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(2)
        )
        changeItemColor(
                binding.naviItem4.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(3)
        )
        changeItemColor(
                binding.naviItem5.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(4)
        )
        changeItemColor(
                binding.naviItem6.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(5)
        )
        changeItemColor(
                binding.naviItem7.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(6)
        )
        changeItemColor(
                binding.naviItem8.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(7)
        )
        changeItemColor(
                binding.naviItem9.root.findViewById(R.id.navigation_item_image),
                entities.getOrNull(8)
        )
        return binding.root
    }

    // Tints local drawable icons once they are available, then stops listening
    private fun changeItemColor(item: ImageView, entity: HomeIcons?) {
        // Every branch returns false, which cancels that draw pass. Each branch also removes the
        // listener, except the one that finds no drawable yet.
        item.addOnPreDrawListener { treeObserver, listener ->
            if (entity?.icon_id.isNullOrEmpty()) {
                treeObserver.removeOnPreDrawListener(listener)
                false
            } else if (entity!!.icon_id.startsWith("http")) {
                treeObserver.removeOnPreDrawListener(listener)
                false
            } else if (AppConfig.slideMenuMeetingIcon.isEmpty()) {
                treeObserver.removeOnPreDrawListener(listener)
                false
            } else {
                // While the image has no drawable, the listener stays attached and retries on the
                // next pre-draw.
                item.drawable ?: return@addOnPreDrawListener false
                item.drawable?.changeColor(AppConfig.slideMenuMeetingIcon)
                treeObserver.removeOnPreDrawListener(listener)
                false
            }
        }
    }

    /**
     * Each page's key object is its own root view, as returned by instantiateItem.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view == any

    /**
     * Removes the same root view that instantiateItem added and returned as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) =
            container.removeView(any as View)

    /**
     * Removes every "p_" occurrence in the action id, not only a leading one, then prepends the
     * adapter prefix. For example, "p_map" under CAMPUS becomes "overview_campus_map", and an id
     * without "p_" is only prefixed.
     */
    fun getIconIdFromAction(actionId: String): String {
        val icon = if (actionId.startsWith("p_")) actionId.replace("p_", "") else actionId
        return prefix + icon
    }

    companion object {
        /**
         * These values serve both as the prefix for drawable names and as the switch that decides
         * icon sizing in instantiateItem.
         */
        const val CAMPUS = "overview_campus_"
        const val MEETING = "overview_meeting_"
    }

    // Groups the entities into pages of nine items each
    private fun splitEntities() {
        // The key is index / 9, so indices 0–8 go to page 0 and index 9 starts page 1. Items keep
        // their original order within each page.
        entities.forEachIndexed { index: Int, item: HomeIcons ->
            val key = index / 9
            val list =
                    if (mHashEntities.indexOfKey(key) >= 0) mHashEntities[key]
                    else ArrayList<HomeIcons>().apply { mHashEntities.put(key, this) }
            list.add(item)
        }
    }
}
