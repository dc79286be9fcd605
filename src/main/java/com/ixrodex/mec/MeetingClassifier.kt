package com.ixrodex.mec

import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.isCampus
import com.ixrodex.main.source.meetings.entities.isCommunity
import org.threeten.bp.LocalDate

/**
 * Splits the user's meetings for the chooser: campuses, communities, and meetings/events that run
 * today, are still to come, or are over (by their "yyyy-MM-dd..." start and end dates).
 */
class MeetingClassifier(val rawData: List<Meeting>, private val today: LocalDate = LocalDate.now()) {

    val todaySource = ArrayList<Meeting>()
    val upcomingSource = ArrayList<Meeting>()
    val pastSource = ArrayList<Meeting>()
    val allCampus = ArrayList<Meeting>()
    val allCommunity = ArrayList<Meeting>()

    /** Orders applied to allCampus by sortAll, the first deciding first. */
    val campusSorter = ArrayList<Comparator<Meeting>>()

    init {
        rawData.forEach {
            when {
                it.isCampus() -> allCampus.add(it)
                it.isCommunity() -> allCommunity.add(it)
                endOf(it)?.isBefore(today) == true -> pastSource.add(it)
                startOf(it)?.isAfter(today) == true -> upcomingSource.add(it)
                else -> todaySource.add(it)
            }
        }
    }

    private fun parse(date: String): LocalDate? = try {
        LocalDate.parse(date.take(10))
    } catch (e: Exception) {
        null
    }

    private fun startOf(meeting: Meeting) = parse(meeting.startDate)

    private fun endOf(meeting: Meeting) = parse(meeting.endDate) ?: startOf(meeting)

    /**
     * Today and upcoming by start date, past with the latest first, campuses by campusSorter.
     */
    fun sortAll() {
        val byStart = compareBy<Meeting, LocalDate?>(nullsLast()) { startOf(it) }
        todaySource.sortWith(byStart)
        upcomingSource.sortWith(byStart)
        pastSource.sortWith(byStart.reversed())
        campusSorter.reduceOrNull { acc, next -> acc.then(next) }?.let { allCampus.sortWith(it) }
    }
}
