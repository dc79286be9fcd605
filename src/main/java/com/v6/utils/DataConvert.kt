package com.v6.utils

import com.google.gson.Gson
import com.v6.ui.test.V62Meeting
import com.cyrozo.ixrodex.greendao.Meeting

/**
 * Converts between the v6 API shapes and the database entities.
 */
object DataConvert {

    /** Fields are matched by JSON name; a null meeting gives null. */
    @JvmStatic
    fun v62Meeting2Meeting(from: V62Meeting?): Meeting? {
        from ?: return null
        val g = Gson()
        return g.fromJson(g.toJson(from), Meeting::class.java)
    }
}
