package com.v6.data.response

/**
 * The app configuration as the v6 screens keep it.
 */
class ConfigRes {
    var ssoSubffix: ArrayList<String> = ArrayList()
    var ssoLink: String? = null

    /** The Webex (Spark) page the meeting title bar opens. */
    @JvmField
    var sparkLink: String? = null

    /** Where "Contact support" goes. */
    @JvmField
    var support: Support = Support()

    /** Support contact: a web page, or mail to mailto with subject when isSendToMail or the page is missing. */
    class Support {
        var isSendToMail: Boolean = false

        @JvmField
        var url: String? = null

        @JvmField
        var mailto: String? = null

        @JvmField
        var subject: String? = null
    }
}
