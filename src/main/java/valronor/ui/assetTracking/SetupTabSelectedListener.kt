package valronor.ui.assetTracking

import androidx.databinding.DataBindingUtil
import com.cyrozo.ixrodex.databinding.MeridianAssetTrackingTabBinding
import com.google.android.material.tabs.TabLayout

/** Marks the custom view of the selected tab as selected, and of the left tab as not. */
class SetupTabSelectedListener : TabLayout.OnTabSelectedListener {
    private fun mark(tab: TabLayout.Tab, selected: Boolean) {
        val view = tab.customView ?: return
        DataBindingUtil.getBinding<MeridianAssetTrackingTabBinding>(view)?.isSelected = selected
    }

    override fun onTabSelected(tab: TabLayout.Tab) = mark(tab, true)

    override fun onTabUnselected(tab: TabLayout.Tab) = mark(tab, false)

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
