package com.ixrodex.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.ixrodex.overview.campus.animation.CardFlipPageTransformer
import com.ixrodex.overview.navigation.NaviAdapter
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicFragment

/**
 * The campus home page (SimpleRouter.P_HOME): the campus's icons nine to a page; a tap opens the
 * icon's action through the router.
 */
class OverviewFragment : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager(inflater.context).apply {
            id = View.generateViewId()
            setPageTransformer(false, CardFlipPageTransformer())
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ViewPager).adapter = NaviAdapter(GlobalHelper.meeting?.homeIcons ?: listOf(), NaviAdapter.CAMPUS).apply {
            onItemClickListener = { _, entity -> SimpleRouter.analysisUrl(basicActivity, entity.action) }
        }
    }
}
