/*
 * Sorts news entities into buckets, each keyed by a timestamp computed from a reference instant,
 * in the order each bucket is first met. classifierAll reads rawData once, finds buckets through a
 * HashMap and lists new ones in division, which holds the same ArrayList objects.
 */
package com.ixrodex.news.ui.list

import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.utils.AppTime

data class NewsFeedDivision(
    val rawData: ArrayList<NewsEntity>,   //原始数据
    val weekPostArray: ArrayList<Pair<Long, ArrayList<NewsEntity>>>
) {
    companion object {
        /** A feed passes the instant of its refresh, so its later pages get the same week keys. */
        @JvmOverloads
        fun classifierAll(rawData: ArrayList<NewsEntity>, currentTime: Long = System.currentTimeMillis()): NewsFeedDivision {
            val dataForDivision: HashMap<Long, ArrayList<NewsEntity>> = HashMap()
            val division: ArrayList<Pair<Long, ArrayList<NewsEntity>>> = ArrayList()

            for (element in rawData) {
                val t = AppTime.timestamp(element.dateCreated)

                //计算所属周的时间戳（当前时间减去整周数）
                val weekStartTimestamp = getTargetWeekTimeTamp(currentTime, t)
                //归档
                if (dataForDivision[weekStartTimestamp] == null) {
                    val list = arrayListOf(element)
                    dataForDivision[weekStartTimestamp] = list
                    division.add(Pair(weekStartTimestamp, dataForDivision[weekStartTimestamp]!!))
                } else {
                    dataForDivision[weekStartTimestamp]!!.add(element)
                }

            }

            return NewsFeedDivision(rawData, division)
        }

        private fun getTargetWeekTimeTamp(ct: Long, targetTime: Long): Long {
            // Counts the whole `week` steps between ct and targetTime, truncated. For example,
            // ct=100 and week=30 give key 40 for any targetTime from 11 to 40 (i=2).
            val i = (ct - targetTime) / week
            return ct - week * i.toInt()
        }
    }
}
