package pl.rs.sip.softphone.newapp.utility.extensions

import android.content.Context
import android.provider.ContactsContract

/** "123" gives "12"; an empty string stays empty. */
fun String.removeLastChar(): String = dropLast(1)

/** The phone numbers stored for a contact. */
fun Context.retrievePhoneNumber(contactId: Long): List<String> {
    val numbers = mutableListOf<String>()
    contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?", arrayOf(contactId.toString()), null
    )?.use { cursor ->
        while (cursor.moveToNext()) cursor.getString(0)?.let { numbers.add(it) }
    }
    return numbers
}
