/*
 * Fills a LinearLayout with one row per extra entity, all in the constructor, so creating the
 * object is the whole action. Each row first shows its title and a loading indicator. After a
 * random delay, it swaps the indicator for the value and the symbol. Existing rows are cleared
 * first, so building it again replaces the old rows instead of adding to them.
 */
package com.ixrodex.spaces2.maps

import android.widget.LinearLayout
import android.widget.ProgressBar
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
        with(parent) {
            removeAllViews()
            entities.forEach {
                addView(inflate(R.layout.spaces_map_book_popup_extra_item, false).apply {
                    findViewById<TextView>(R.id.spaces_map_book_popup_extra_title).apply {
                        text = it.title
                    }
                    // Each value is revealed after a random delay in place of the loading indicator
                    val delay = (300L..3000L).random(Random)
                    postDelayed({
                        findViewById<ProgressBar>(R.id.spaces_map_book_popup_extra_loading).apply {
                            gone()
                        }
                        findViewById<TextView>(R.id.spaces_map_book_popup_extra_value).apply {
                            visible()
                            text = it.value
                        }
                        findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_h).apply {
                            // align "h" uses the horizontal slot and "v" the vertical one. Any
                            // other align, or a null or empty symbol, hides both slots.
                            visible(it.align == "h" && !it.symbol.isNullOrEmpty())
                        }
                        findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_v).apply {
                            visible(it.align == "v" && !it.symbol.isNullOrEmpty())
                        }

                        // The text is written to both slots regardless of align, but only the slot
                        // made visible above shows it.
                        findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_h).apply {
                            text = it.symbol
                        }
                        findViewById<TextView>(R.id.spaces_map_book_popup_extra_symbol_v).apply {
                            text = it.symbol
                        }
                    }, delay)
                })
            }
        }
    }
}
