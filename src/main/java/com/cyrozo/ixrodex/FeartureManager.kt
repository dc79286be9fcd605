package com.cyrozo.ixrodex

import com.ixrodex.AppConfig
import com.ixrodex.basic.BasicConfiguration
import com.ixrodex.main.source.meetings.entities.hasFriendsFeatures
import com.ixrodex.utils.GlobalHelper

/**
 * Which optional features this app and the current meeting have.
 */
object FeartureManager {

    /** Find friends: the current meeting has indoor maps with location sharing. */
    @JvmStatic
    fun isUseFindFriend(): Boolean = GlobalHelper.meeting.hasFriendsFeatures()

    /** News content types are offered unless the home list is filtered by news filters only. */
    @JvmStatic
    fun isHasContentTypes(): Boolean =
        AppConfig.HOME_CONTENT_FILTER_MODE != BasicConfiguration.HomeContentFilter.NEWS_FILTERS
}
