package com.v6.dagger2

import com.v6.data.source.HomeDataSource
import com.v6.data.source.NewsApi

/**
 * Holds what is provided per meeting; reset switches it to another meeting.
 */
class MeetingInjection private constructor() {

    val newsApi: NewsApi by lazy { NewsApi() }

    val homeDataSource: HomeDataSource by lazy { HomeDataSource() }

    companion object {

        /** Id of the meeting the provided objects belong to. */
        var meetingId: String = ""
            private set

        private var instance: MeetingInjection? = null

        fun reset(meetingId: String) {
            this.meetingId = meetingId
            instance = null
        }

        /** The objects of the current meeting, made on first use after each reset. */
        fun get(): MeetingInjection = instance ?: MeetingInjection().also { instance = it }
    }
}
