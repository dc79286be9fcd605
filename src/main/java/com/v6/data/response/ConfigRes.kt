package com.v6.data.response

/**
 * The app configuration as the v6 screens keep it.
 */
class ConfigRes {
    var ssoSubffix: ArrayList<String> = ArrayList()
    var ssoLink: String? = null
}
