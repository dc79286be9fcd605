package com.ixrodex.notifications.source.entities

/**
 * One survey of a meeting (/m/surveys/); isRead is kept on the device by SurveysDao.
 */
data class SurveyEntity(
    var id: String = "",
    var name: String = "",
    var surveylink: String = "",
    var meetingId: String = "",
    var isRead: Boolean = false
)
