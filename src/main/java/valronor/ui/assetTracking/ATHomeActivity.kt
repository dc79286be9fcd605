/*
 * Shows an asset-tracking screen with two tabs, Tags and Maps, over a ViewPager whose pages come
 * from ATHomePagesAdapter built with a map id and app key passed in the launching intent. After
 * the layout is bound, the tabs are linked to the pager and given custom icon-and-label views.
 * Tapping tags inside a page switches to the Maps tab. Back first returns to the Tags tab and only
 * leaves the screen when Tags is already showing.
 */
package valronor.ui.assetTracking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.v6.BaseActivity
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.databinding.MeridianAssetTrackingPageBinding
import com.cyrozo.ixrodex.databinding.MeridianAssetTrackingTabBinding
import valronor.base.open.GlobalTools

class ATHomeActivity : BaseActivity() {
    companion object {
        private const val APP_ID = "APP_ID"
        private const val MAP_ID = "MAP_ID"
        /**
         * Call this to open the screen; the ids travel as intent extras under the same keys
         * setupViewPageAndTabs reads back.
         */
        fun start(context: Context, appId: String, mapId: String) {
            val intent = Intent(context, ATHomeActivity::class.java).apply {
                putExtra(APP_ID, appId)
                putExtra(MAP_ID, mapId)
            }
            context.startActivity(intent)
        }
    }
    private lateinit var mBind: MeridianAssetTrackingPageBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind =
            DataBindingUtil.setContentView(this, R.layout.meridian_asset_tracking_page)
        // Runs after setContentView so mBind is initialised before any tab or pager setup touches
        // it.
        setupViewPageAndTabs()
    }

    private fun setupViewPageAndTabs() {
        val mapId = intent.getStringExtra(MAP_ID)
        if (mapId == null) {
            toast("Oop! Have a error map!")
            finish()
        }
        // A missing app id falls back to the global app key, so the adapter always gets a non-null
        // key.
        val appKey = intent.getStringExtra(APP_ID) ?: GlobalTools.APP_KEY.id
        mBind.tabLayout.apply {
            val adapter = ATHomePagesAdapter(mapId ?: "", appKey, supportFragmentManager)
            mBind.viewPager.setCanScroll(false)
            // Keeps up to three pages on each side alive, so switching tabs does not rebuild their
            // fragments.
            mBind.viewPager.offscreenPageLimit = 3
            mBind.viewPager.adapter = adapter
            // Creates one tab per adapter page, so the getTabAt calls below only find tabs after
            // this line.
            setupWithViewPager(mBind.viewPager)

            val tagBind = MeridianAssetTrackingTabBinding.inflate(
                LayoutInflater.from(this@ATHomeActivity),
                mBind.tabLayout,
                false
            )
            mBind.tabLayout.getTabAt(0)?.customView = tagBind.root
            tagBind.icon.setImageResource(R.drawable.asset_tracking_tags)
            tagBind.name.text = "Tags"
            // Marks the Tags view as highlighted from the start, since tab 0 is the pager's first
            // page.
            tagBind.isSelected = true
            val mapBind = MeridianAssetTrackingTabBinding.inflate(
                LayoutInflater.from(this@ATHomeActivity),
                mBind.tabLayout,
                false
            )
            mBind.tabLayout.getTabAt(1)?.customView = mapBind.root
            mapBind.icon.setImageResource(R.drawable.asset_tracking_map)
            mapBind.name.text = "Maps"
            addOnTabSelectedListener(
                SetupTabSelectedListener()
            )
            // When the adapter reports a tag tap, the view jumps to the Maps tab at index 1.
            adapter.setOnTappingTags {
                selectedTab(1)
            }
        }
        mBind.titleBar.findViewById<View>(com.ixrodex.R.id.title_bar_back_button)?.setOnClickListener {
            finish()
        }
    }

    override fun onBackPressedSupport() {
        // On Maps, this selects Tags and consumes the press; on Tags it returns false and normal
        // back handling closes the screen.
        if (selectedTab(0)) return
        super.onBackPressedSupport()
    }

    /**
     * Returns true only when the tab exists and was not already selected, and in that case also
     * selects it.
     */
    private fun selectedTab(index: Int): Boolean {
        mBind.tabLayout.getTabAt(index)?.let {
            if (!it.isSelected) {
                mBind.tabLayout.getTabAt(index)?.select()
                return true
            }
        }
        return false
    }
}
