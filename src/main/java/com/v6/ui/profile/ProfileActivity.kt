package com.v6.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixrodex.AppConfig
import com.v6.BaseTitleActivity

/**
 * Hosts the user's own profile page and the news-preference pages opened from it, which share
 * preferVM; or, opened by toSelRegion, those pages alone.
 */
class ProfileActivity : BaseTitleActivity() {

    lateinit var preferVM: PreferVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferVM = PreferVM(this)
        setDefaultFragment(
            if (!intent.getBooleanExtra(SEL_REGION, false)) MyProfileFragment.newInstance(
                intent.getBooleanExtra(SHOW_BTN2, true),
                intent.getBooleanExtra(SHOW_BTN1, true)
            ) else if (AppConfig.IS_USE_SKIP_REGION) SelPreferFragment.newInstance(ArrayList()) else SelRegionFragment()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        preferVM.clear()
    }

    companion object {
        private const val SHOW_BTN1 = "showBtn1"
        private const val SHOW_BTN2 = "showBtn2"
        private const val SEL_REGION = "selRegion"

        @JvmStatic
        fun startActivity(context: Context, showBtn2: Boolean, showBtn1: Boolean) {
            context.startActivity(Intent(context, ProfileActivity::class.java).apply {
                putExtra(SHOW_BTN2, showBtn2)
                putExtra(SHOW_BTN1, showBtn1)
            })
        }

        /** Opens the region and news-preference pages alone (as MyProfileFragment's preference button does); saving closes them. */
        @JvmStatic
        fun toSelRegion(context: Context) {
            context.startActivity(Intent(context, ProfileActivity::class.java).putExtra(SEL_REGION, true))
        }
    }
}
