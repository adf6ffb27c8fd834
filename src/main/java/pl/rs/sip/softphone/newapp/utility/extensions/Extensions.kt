/*
 * Small helpers for turning dp into pixels, cleaning and formatting phone numbers, and reading a
 * contact's numbers from the address book.
 */
package pl.rs.sip.softphone.newapp.utility.extensions

import android.content.Context
import android.content.res.Resources
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Density-independent pixels to pixels. */
fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The number as sent to the backend: digits and a leading plus only. */
fun String.getOnlyNumberForSend(): String = filterIndexed { i, c -> c.isDigit() || (c == '+' && i == 0) }

/**
 * formatNumber returns null when it can't format the number for the device's country, and the
 * input is then returned unchanged.
 */
fun String.asPhoneNumber(): String = PhoneNumberUtils.formatNumber(this, Locale.getDefault().country) ?: this

/** The phone numbers of a contact of the address book. */
fun Context.retrievePhoneNumber(contactId: Long): List<String> {
    val numbers = mutableListOf<String>()
    // Queries only the number column, for the rows of the given contact. A null cursor leaves the
    // list empty, and use closes the cursor.
    contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId.toString()), null
    )?.use { while (it.moveToNext()) numbers.add(it.getString(0)) }
    return numbers
}

/** "123" gives "12"; an empty string stays empty. */
fun String.removeLastChar(): String = dropLast(1)
