/*
 * Serves three TravelList pages built from one TravelData; build fills the pages list from init,
 * and getItem and getCount read that list.
 */
package com.cyrozo.ixrodex.temp.travel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrozo.ixrodex.ui.travel.TravelData

/*
 * 类 : 适配器
 */
class ViewPager2Adapter(am : FragmentManager , var travels : TravelData)
    : FragmentPagerAdapter(am){

    val pages : MutableList<Fragment> = mutableListOf()

    init{
        build()
    }

    override fun getItem(position: Int): Fragment {
        return pages[position]
    }

    override fun getCount(): Int {
        return pages.size
    }

    fun build() {
        // Clearing first lets build run again without the pages doubling.
        pages.clear()
        // For "hpe" the pages are maps, dining and hotels; any other value gives maps, hotels and
        // activity, so position 1 and 2 hold different lists per branch.
        when(tenantCode){
            "hpe" ->{
                pages.addAll(arrayListOf(
                    TravelList.byMaps(travels.maps),
                    TravelList.byEntity(travels.dining),
                    TravelList.byEntity(travels.hotels)
                ))
            }
            else ->{
                pages.addAll(arrayListOf(
                    TravelList.byMaps(travels.maps),
                    TravelList.byEntity(travels.hotels),
                    TravelList.byActivity(travels.activity)
                ))
            }
        }

    }
}
