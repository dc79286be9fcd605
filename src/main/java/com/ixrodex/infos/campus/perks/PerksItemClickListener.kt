/*
 * Handles a tap on a perks list row by recording a tracking event and then opening the row
 * entity's action page in the in-app browser.
 */
package com.ixrodex.infos.campus.perks

import android.view.View
import com.ixrodex.CxMetrics
import com.ixrodex.browser.BrowserActivity
import com.ixrodex.infos.source.entities.info.ItemDetailListEntity

internal class PerksItemClickListener(
    private val holder: PerksDetailAdapter.ItemHolder,
    private val entity: ItemDetailListEntity
) :
    View.OnClickListener {

    override fun onClick(v: View) {

        CxMetrics.tracking(26)
        val context = holder.mView.context
        // The context comes from the row's view, so the browser is started from whatever context
        // hosts that list.
        BrowserActivity.start(context, entity.action.page)
    }
}
