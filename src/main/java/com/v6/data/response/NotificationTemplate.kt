package com.v6.data.response

/**
 * Notification templates of a venue, for the admin's send-notification screen.
 */
class NotificationTemplate
