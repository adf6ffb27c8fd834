/*
 * Receives activity results for the dial screen, with the action code deciding how to read them.
 * Code 0 takes a picked contact URI, looks up that contact's phone numbers and fills the number
 * input. Any other code takes a contact permission result map and either opens the contact picker
 * or sends the user to the permission settings.
 */
package app.ui.calls

import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.ActivityResultCallback
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment
import pl.rs.sip.softphone.newapp.utility.Utils
import pl.rs.sip.softphone.newapp.utility.extensions.retrievePhoneNumber

class NewCallResultCallback(
    val fragment: NewCallFragment, val action: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (action) {
            0 -> { // picked contact: put its first phone number into the input
                val contactUri: Uri? = result as Uri?
                val projection: Array<String> =
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
                    )
                // A null result leaves the cursor null, so the loop and the close are both
                // skipped.
                val cursor: Cursor? =
                    contactUri?.let {
                        fragment.requireActivity().contentResolver.query(
                            it, projection, null, null, null
                        )
                    }
                val idx = cursor?.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)
                // Each row that has numbers overwrites the input, so what remains is the first
                // number of the last such row, with its prefix removed.
                while (cursor != null && cursor.moveToNext()) {
                    val id = idx?.let { cursor.getString(it) }?.toLongOrNull()
                    val phoneNumbers =
                        id?.let { fragment.requireContext().retrievePhoneNumber(it) }
                    phoneNumbers?.let { pn ->
                        if (pn.isNotEmpty()) fragment.binding?.numberInput?.setText(
                            Utils.removePrefixNumber(
                                pn[0]
                            )
                        )
                    }
                }
                cursor?.close()
            }

            // contacts permission result: open the contact picker or the settings
            else -> {
                val permissions = result as Map<String, Boolean>
                // An empty result map also counts as all granted, because all() returns true when
                // there are no values.
                val allPermissionsGranted = permissions.values.all { isGranted -> isGranted }
                if (allPermissionsGranted) {
                    fragment.contactPickerLauncher.launch(null)
                } else {
                    (fragment.requireActivity() as? BaseActivity)?.goToPermissionSettings()
                }
            }
        }
    }
}
