/*
 * Finds the campus nearest the current location and reports it through onNearlyCampusFound.
 * Setting classifier or location reruns the calculation, which does nothing until both are
 * non-null. distanceSorter reads location at compare time, and when the nearest campus is the
 * default one, that comparator is also added to the classifier's campusSorter.
 */
package com.ixrodex.mec

import android.location.Location

import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.coordinateLocation
import com.ixrodex.main.source.meetings.entities.distanceTo
import com.ixrodex.utils.GlobalHelper

class DefaultCampusHander {
    var classifier: MeetingClassifier? = null
        set(value) {
            field = value
            calculateNearlyCampus()
        }
    var location: Location? = null
        set(value) {
            field = value
            calculateNearlyCampus()
        }

    var onNearlyCampusFound: (newLocatedFound: Boolean, campusNearlyFound: Meeting) -> Unit = { _, _ -> }
    val distanceSorter = Comparator<Meeting> { p1, p2 ->
        p1.distanceTo(location).compareTo(p2.distanceTo(location))
    }

    private fun calculateNearlyCampus() {
        val classifier = this.classifier ?: return
        if (location == null) return

        classifier.allCampus.sortedWith(distanceSorter).apply {
            // Nothing is reported unless there are at least two campuses. Nothing is reported
            // either when the reject campus is nearest.
            if (size > 1) {
                val nonPopularCampus = listOf(GlobalHelper.defaultCampus, GlobalHelper.rejectCampus)
                val campusLocation = this[0].coordinateLocation()
                if (this[0].id !in nonPopularCampus) { //非默认或拒绝的校区
                    // The callback fires only when both coordinates are nonzero. Its Boolean is
                    // true for a regular campus and false for the default one.
                    if (campusLocation.latitude != 0.0 && campusLocation.longitude != 0.0) {
                        onNearlyCampusFound(true, this[0])
                    }
                } else if (this[0].id == GlobalHelper.defaultCampus) { //默认校区
                    //添加排序观察
                    addDistanceSorter()

                    //校区坐标有效时才回调
                    if (campusLocation.latitude != 0.0 && campusLocation.longitude != 0.0) {
                        onNearlyCampusFound(false, this[0])
                    }
                }
            }
        }
    }
    fun addDistanceSorter(){
        classifier!!.campusSorter.add(distanceSorter)
    }
}
