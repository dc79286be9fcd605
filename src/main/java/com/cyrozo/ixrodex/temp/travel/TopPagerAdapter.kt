/*
 * Builds one TravelFragment per travel day, and every page gets the full itinerary list along with
 * its own position.
 */
package com.cyrozo.ixrodex.temp.travel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrozo.ixrodex.temp.travel.itinerary.Itinerary
import com.cyrozo.ixrodex.ui.travel.TravelData

/**
 * The travel days, one TravelFragment page per day.
 */
class TopPagerAdapter(fm: FragmentManager, private val datas: List<TravelData>, private val itins: List<Itinerary>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = TravelFragment.newInstance(datas[position], itins, position)

    override fun getCount(): Int = datas.size

    /**
     * Titles number the days from the data, so day 2 gives "DAY 2".
     */
    override fun getPageTitle(position: Int): CharSequence = "DAY ${datas[position].day}"
}
