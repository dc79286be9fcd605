package com.cyrozo.ixrodex.temp.agenda.detail

/**
 * The guest (plus-one) I bring to a session.
 */
data class Guest(
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val company: String = ""
)
