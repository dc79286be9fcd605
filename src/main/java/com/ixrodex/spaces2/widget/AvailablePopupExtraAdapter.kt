/*
 * Fills a LinearLayout with one inflated row per ResourceExtraEntity, all inside init, so
 * constructing the adapter does the whole job. Each row shows its title at once and a loading view
 * until a delayed callback hides it and reveals the value. Each row draws its own random delay, so
 * rows fill in independently and in no fixed order. The callback also shows the symbol in the h or
 * v view depending on align.
 */
package com.ixrodex.spaces2.widget

import android.widget.LinearLayout
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.spaces2.entities.ResourceExtraEntity
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.visible
import kotlin.random.Random

class AvailablePopupExtraAdapter(
    val parent: LinearLayout,
    val entities: List<ResourceExtraEntity>
) {

    init {
        // Clearing first means building a new adapter over the same parent replaces the earlier
        // rows instead of adding to them.
        parent.removeAllViews()
        for (entity in entities) {
            val extra = parent.inflate(R.layout.spaces_map_book_popup_extra_item, false)
            with(extra) {
                extra.findViewById<TextView>(R.id.spaces_map_book_popup_extra_title).text = entity.title
                // The range is inclusive, so the wait is anywhere from 300 ms to 3000 ms; a draw
                // of 1200 reveals the value after 1.2 s.
                val time: Long = (300L..3000L).random(Random)
                postDelayed({
                    gone(findViewById(R.id.spaces_map_book_popup_extra_loading))
                    visible(findViewById(R.id.spaces_map_book_popup_extra_value))
                    findViewById<TextView>(R.id.spaces_map_book_popup_extra_value).text = entity.value
                    // Shown only when align is exactly "h" and the symbol is non-empty; any other
                    // align, including null, leaves the view hidden.
                    visible(
                        findViewById(R.id.spaces_map_book_popup_extra_symbol_h),
                        entity.align == "h" && !entity.symbol.isNullOrEmpty()
                    )
                    visible(
                        findViewById(R.id.spaces_map_book_popup_extra_symbol_v),
                        entity.align == "v" && !entity.symbol.isNullOrEmpty()
                    )
                    // Both symbol views get the text whatever the alignment, and visibility alone
                    // decides which one is seen.
                    findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_h).text = entity.symbol
                    findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_v).text = entity.symbol

                }, time)
            }
            parent.addView(extra)
        }
    }
}
