package com.v6.data.response

/**
 * What the admin may target and link when sending a notification.
 */
class SendNotificationInfo {

    /** A participant group a notification can be sent to. */
    class ParticipantTypeBean

    /** A link a notification can carry. */
    class LinkTypeBean
}
