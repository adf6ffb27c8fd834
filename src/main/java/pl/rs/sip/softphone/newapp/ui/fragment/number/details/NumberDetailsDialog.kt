/*
 * Shows the actions for one saved phone number, with the title built from its name and number.
 * Copy puts the number on the clipboard and leaves the dialog open. Invite and the SMS-extending
 * button both open a messaging app addressed to the number with a preset body. Edit and delete
 * open NumberEditDialog or NumberRemoveDialog with the same fragment, activity and model, and
 * those two buttons, like both SMS buttons, close this dialog afterwards.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.details

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogNumberDetailsBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumberRemoveDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment

class NumberDetailsDialog(
    private val fragment: NumbersFragment,
    private val activity: ComponentActivity,
    private val phoneNumberModel: PhoneNumberModel
) : BaseDialog<DialogNumberDetailsBinding>(activity, DialogNumberDetailsBinding::inflate) {

    private val viewModel by activity.viewModels<NumbersViewModel>()

    private fun setClipboard(text: String) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Copied Text" is only the clip's label; the clip holds the number as plain text and
        // replaces the current primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text", text))
    }

    private fun sendSMS(number: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with an smsto: URI sends the message to this number and offers only apps
        // that handle that scheme.
        intent.data = Uri.parse("smsto:$number")
        // The "sms_body" extra fills in the message text, which the user can still change before
        // sending.
        intent.putExtra("sms_body", activity.getString(R.string.sms_message))
        // If no installed app handles the intent, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        fragment.startActivity(intent)
    }

    fun show(): BaseDialog<DialogNumberDetailsBinding> {
        bind { binding, dialog ->
            with(binding) {
                // R.string.nr is a format string that takes two arguments, the name first and then
                // the number.
                textTitle.text = activity.getString(R.string.nr, phoneNumberModel.name, phoneNumberModel.phoneNumber)

                buttonCancel.setOnClickListener { dialog.dismiss() }
                buttonCopy.setOnClickListener { setClipboard(phoneNumberModel.phoneNumber) }
                buttonEdit.setOnClickListener {
                    // The next dialog is shown first and this one is dismissed afterwards, so the
                    // screen is never left without a dialog in between.
                    NumberEditDialog(
                        fragment,
                        activity,
                        phoneNumberModel
                    ).show()
                    dialog.dismiss()
                }
                buttonInvite.setOnClickListener {
                    sendSMS(phoneNumberModel.phoneNumber)
                    dialog.dismiss()
                }
                buttonDelete.setOnClickListener {
                    NumberRemoveDialog(fragment, activity, phoneNumberModel).show()
                    dialog.dismiss()
                }
                // This button sends the same intent as the invite button, with the same preset
                // body.
                buttonSmsExtending.setOnClickListener {
                    sendSMS(phoneNumberModel.phoneNumber)
                    dialog.dismiss()
                }
            }
        }
        // Returns this dialog typed as BaseDialog, so callers don't see the NumberDetailsDialog
        // type.
        return this
    }
}
