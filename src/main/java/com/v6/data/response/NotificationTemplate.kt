package com.v6.data.response

/**
 * Notification templates of a venue, for the admin's send-notification screen.
 */
class NotificationTemplate {
    var templates: ArrayList<TemplateBean> = arrayListOf()

    /** One template: its name in the picker and the title and message it fills in. */
    class TemplateBean {
        var id: String = ""
        var name: String = ""
        var title: String = ""
        var message: String = ""
    }
}
