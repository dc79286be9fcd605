package com.v6.data.response

/**
 * A notification to send; AdminApi.sendNotification posts each declared field under its name.
 */
class SendNotificationRes
