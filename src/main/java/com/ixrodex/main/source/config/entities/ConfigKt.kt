/*
 * These helpers check an email against Config's comma-separated domain lists and its SSO suffix
 * list.
 */
@file:JvmName("ConfigKt")

package com.ixrodex.main.source.config.entities

import com.melvetix.common.ext.isEmail

fun Config.recruiterDomainArray(): List<String> {
    return recruiterDomain.split(",")
}

fun Config.isRecruiterDomain(email: String): Boolean {
    if (!email.isEmail()) {
        return false
    }
    if (recruiterDomain.isEmpty()) {
        return false
    }
    val domain = email.split("@")[1]
    return recruiterDomain.split(",").contains(domain) ||
            recruiterDomain.split(",").contains("@$domain")
}

fun Config.isStudentDomain(email: String): Boolean {
    if (!email.isEmail()) {
        return false
    }
    if (studentDomain.isEmpty()) {
        return false
    }
    val domain = email.split("@")[1]
    return studentDomain.split(",").contains(domain) ||
            studentDomain.split(",").contains("@$domain")
}

fun Config.isSSOAccount(email: String?): Boolean {
    if (email.isNullOrEmpty()) {
        return false
    }
    var isSSOAccount = false
    ssoSubffix.forEach { sub ->
        if (email.contains(sub, ignoreCase = true)) {
            isSSOAccount = true
            return@forEach
        }
    }
    return isSSOAccount
}
