package com.ixrodex.notifications.source.entities

/**
 * One notification of a meeting, as /m/notifications/ returns it; meetingId is stamped locally.
 */
data class NotificationEntity(
    var id: String = "",
    var name: String = "",
    var message: String = "",
    var linkType: String = "",
    var linkTo: String = "",
    var meetingId: String = "",
    var source: String = "",
    var sentDateTime: String = "",
    var isRead: Boolean = false,
    var isBulletin: Boolean = false,
    var completed: Boolean = false
)
