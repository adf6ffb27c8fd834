/*
 * Handles the clicks of the request-contact screen by kind. Kind 0 navigates back, kind 1 starts
 * contact picking behind a permission check, and any other value validates the form and sends a
 * contact request through the fragment's messages view model. Permission results come back through
 * the fragment's permissionLauncher and contact picks through contactLauncher, so both must be
 * registered before this listener launches them.
 */
package listeners

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment

class RequestContactClickListener(val fragment: RequestContactFragment, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.navigateBack()
            }

            // Pick a contact, asking for the contacts permission first when needed
            1 -> {
                // When not granted, a rationale dialog is shown if the system says one is due;
                // otherwise read and write contacts permissions are requested.
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(), Manifest.permission_group.CONTACTS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(), Manifest.permission_group.CONTACTS
                        )
                    ) {
                        (fragment.requireActivity() as? BaseActivity)?.showPermissionDialog(
                            fragment.getString(
                                R.string.permission_contact
                            )
                        )?.show()
                    } else {
                        fragment.permissionLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                            )
                        )
                    }
                } else fragment.contactLauncher.launch(null)
            }

            // Validate the form and send the contact request, else show what is missing
            else -> {
                val currentTemplate = fragment.templateSelector.currentTemplate
                // Checks run in a fixed order and the first failure picks the message: template
                // with both parts set, then sender number, then partner phone, then name.
                val stringRes =
                    if (currentTemplate.first == null || currentTemplate.second.isNullOrEmpty()) R.string.choose_template
                    else {
                        val currentPhoneNumber = fragment.phoneNumberSelector.currentPhoneNumber
                        if (currentPhoneNumber == null) R.string.choose_temp_number else if (fragment.binding?.phoneInput?.text.isNullOrEmpty()) R.string.fill_in_partner_phoner else if (fragment.binding?.nameInput?.text.isNullOrEmpty()) R.string.name_is_requried else {
                            // Sends the sender number id, the typed partner phone, and the
                            // template's second and first parts; the name is checked but not
                            // passed.
                            fragment.messagesViewModel.value.sendContactRequest(
                                currentPhoneNumber.id,
                                fragment.binding?.phoneInput?.text.toString(),
                                currentTemplate.second!!,
                                currentTemplate.first!!
                            )
                            // Returning here skips the error message below, so a successful send
                            // shows nothing from this listener.
                            return

                        }
                    }
                // Example: a chosen template and number but an empty phone field show
                // fill_in_partner_phoner.
                val message = fragment.getString(stringRes)
                fragment.showMessage(message)
            }
        }
    }

}
