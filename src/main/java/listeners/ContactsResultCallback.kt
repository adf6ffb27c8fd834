/*
 * Handles activity results for the request-contact screen by kind. Kind 0 treats the result as a
 * picked contact Uri, queries it and puts a phone number into the phone field. Any other kind
 * treats the result as a permission map and either launches the contact picker or opens the
 * permission settings. It writes into the fragment's binding and launcher and calls
 * requireActivity, so the fragment must be attached when a result arrives.
 */
package listeners

import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultCallback
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment
import pl.rs.sip.softphone.newapp.utility.Utils
import pl.rs.sip.softphone.newapp.utility.extensions.retrievePhoneNumber

class ContactsResultCallback(val fragment: RequestContactFragment, val kind: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Picked contact: put its first phone number into the phone field
            0 -> {
                // A null Uri leaves the cursor null, and every later step is skipped through safe
                // calls.
                val contactUri: Uri? = result as Uri?
                val projection = arrayOf(
                    ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER
                )
                val cursor = contactUri?.let {
                    fragment.requireActivity().contentResolver.query(
                        it, projection, null, null, null
                    )
                }
                val idIndex = cursor?.getColumnIndex(ContactsContract.Contacts._ID)
                // Each row that yields a number overwrites the field with its first number, prefix
                // removed, so the last such row wins; a non-numeric id skips the row.
                while (cursor?.moveToNext() == true) {
                    val id = idIndex?.let { cursor.getString(it) }?.toLongOrNull()
                    val phoneNumbers = id?.let { fragment.requireContext().retrievePhoneNumber(it) }
                    if (!phoneNumbers.isNullOrEmpty()) {
                        fragment.binding?.phoneInput?.setText(
                            Utils.removePrefixNumber(phoneNumbers[0])
                        )
                    }
                }
                cursor?.close()
            }

            // Permission results: open the contact picker only if all were granted
            else -> {
                val result = result as Map<*, *>
                if (result.values.all { it as Boolean }) {
                    fragment.contactLauncher.launch(null)
                } else {
                    (fragment.requireActivity() as? BaseActivity)?.goToPermissionSettings()
                }
            }
        }
    }
}
