/*
 * Reads contacts in two stages. First, a Single asks for READ_CONTACTS and succeeds with Unit or
 * fails with a SecurityException. Then, on the io scheduler, one query reads the e-mail and phone
 * rows of ContactsContract.Data, and these are grouped by contact id into ContactEntity objects.
 */
package com.melvetix.resolver

import android.Manifest
import android.content.Context
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import com.melvetix.common.permissions.PermissionsBuilder
import com.melvetix.resolver.contacts.ContactEntity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Reads the device's address book.
 */
object ContactsResolver {

    /**
     * Asks for the contacts permission on the fragment's activity, then reads the contacts that
     * have an e-mail address or a phone number (on the io scheduler), sorted by name. Fails with a
     * SecurityException when the permission is denied.
     */
    fun queryContacts(fragment: Fragment): Single<List<ContactEntity>> {
        val activity = fragment.requireActivity()
        // The permission request starts when the Single is subscribed; observeOn moves only the
        // map after it, so the content query runs on an io thread rather than where the grant
        // arrived.
        return Single.create<Unit> { emitter ->
            PermissionsBuilder.instance(activity)
                .permissions(Manifest.permission.READ_CONTACTS)
                .onItemDenied { emitter.onError(SecurityException("READ_CONTACTS denied")) }
                .onGranted { emitter.onSuccess(Unit) }
                .access()
        }.observeOn(Schedulers.io()).map { queryContacts(activity.applicationContext) }
    }

    private fun queryContacts(context: Context): List<ContactEntity> {
        class Row(val name: String, val emails: MutableList<String> = mutableListOf(), val phones: MutableList<String> = mutableListOf())

        // Keyed by contact id; LinkedHashMap keeps the cursor's first-seen order, and the stable
        // sortedBy leaves contacts with equal names in that order.
        val rows = LinkedHashMap<Long, Row>()
        val projection = arrayOf(
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.DISPLAY_NAME,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Data.DATA1
        )
        val selection = "${ContactsContract.Data.MIMETYPE} IN (?, ?)"
        val args = arrayOf(
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
        )
        context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, args, null)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getLong(0)
                // Rows with a null value are skipped; a contact's name comes from its first kept
                // row, and a null name becomes "", which sorts before every other name.
                val value = c.getString(3) ?: continue
                val row = rows.getOrPut(id) { Row(c.getString(1) ?: "") }
                // Any row that is not an e-mail is counted as a phone, since the selection admits
                // only these two kinds.
                if (c.getString(2) == ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE) row.emails.add(value)
                else row.phones.add(value)
            }
        }
        return rows.map { (id, row) -> ContactEntity(id, row.name, row.emails, row.phones) }.sortedBy { it.name.lowercase() }
    }
}
