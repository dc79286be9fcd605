package com.v6.data.response

import org.json.JSONArray

/**
 * A notification to send; AdminApi.sendNotification posts each declared field under its name.
 */
class SendNotificationRes {
    var templateId: String = ""
    var title: String = ""
    var message: String = ""
    var participantType: String = ""
    var attendees: JSONArray? = null
    var entitlementGroups: JSONArray? = null
    var linkType: String = ""
    var linkId: String = ""
    var isBulletin: Boolean? = null
}
