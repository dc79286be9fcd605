package com.melvetix.resolver.contacts

/**
 * A contact of the device's address book with its e-mail addresses and phone numbers.
 */
data class ContactEntity(
    val id: Long,
    val name: String,
    val emails: List<String>,
    val phones: List<String>
)
