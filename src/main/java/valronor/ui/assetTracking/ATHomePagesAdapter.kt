package valronor.ui.assetTracking

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The two pages of the asset tracking screen: the live tags of the map, and the map with the
 * tags' positions. Tapping a tag on the first page calls the setOnTappingTags callback.
 */
class ATHomePagesAdapter(private val mapId: String, private val appKey: String, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var onTappingTags: () -> Unit = {}

    fun setOnTappingTags(onTapping: () -> Unit) {
        onTappingTags = onTapping
    }

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) ATTagsFragment.newInstance(mapId, appKey)
        else ATMapsFragment.newInstance(mapId, appKey)

    // Also reached for a page the fragment manager restored, so the callback is set here.
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        if (fragment is ATTagsFragment) fragment.onTappingTag = { onTappingTags() }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence = if (position == 0) "Tags" else "Maps"
}
