/*
 * Handles clicks on the send-message screen, where the index set at construction picks the action:
 * 0 opens the image picker, 1 starts the contact lookup with contacts-permission handling, and any
 * other value validates the form and sends. Sending runs its checks in a fixed order (premium
 * status, own number, partner number, content) and stops at the first failure with an alert. With
 * no attachments it sends an SMS; otherwise it sends an MMS whose bitmaps are first turned into
 * strings by BitmapUtils. All state is read from the fragment: its view models, adapters and view
 * binding.
 */
package sendmessage.listeners

import android.content.pm.PackageManager
import android.view.View
import androidx.activity.result.launch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment
import pl.rs.sip.softphone.newapp.utility.BitmapUtils

class SendMessageClickListener(val fragment: SendMessageFragment,
                               val index: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(index){
            0->fragment.showImagePicker()
            1->findContact()
            else->{
                sendMessage()
            }
        }
    }

    private fun findContact() {
        // This branch runs only when contacts access is not yet granted.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the app's own permission dialog is
            // shown instead of a request; if the activity is not a BaseActivity, the safe calls
            // make this do nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(),
                    "android.permission.READ_CONTACTS")) {
                val activity = fragment.requireActivity() as? BaseActivity
                activity?.showPermissionDialog(fragment.getString(R.string.permission_contact))?.show()
            } else {
                // Read and write access are requested together, and the outcome arrives through
                // the launcher registered on the fragment, not in this class.
                fragment.contactsPermissionLauncher.launch(arrayOf("android.permission.READ_CONTACTS",
                    "android.permission.WRITE_CONTACTS"))
            }
        } else {
            // Permission already granted, open the contact picker directly
            fragment.contactPickerLauncher.launch()
        }
    }

    /**
     * Each check returns after its alert, so only the first unmet requirement is reported to the
     * user.
     */
    private fun sendMessage(){
        val activePremiumPlayResId = R.string.active_premium_plan
        val chooseTempNumberResId = R.string.choose_temp_number
        val fillInPartnerPhoner = R.string.fill_in_partner_phoner
        val fillTextMessage = R.string.fill_text_message

        // Only an explicit false blocks sending, so a LiveData value that is still null lets the
        // flow continue.
        val tempNumber = fragment.numbersViewModel.value.isPremiumUserLiveData().value == false

        if (tempNumber){
            fragment.showAlertDialog(fragment.getString(activePremiumPlayResId))
            return
        }

        val tempPhoneNumber = fragment.phoneNumbersAdapter.value.currentPhoneNumber

        // Null means no own number is currently selected in the numbers adapter.
        if (tempPhoneNumber == null){
            fragment.showAlertDialog(fragment.getString(chooseTempNumberResId))
            return
        }

        val partnerNumber = fragment.binding?.partnerNumberEditText?.text
        // A null binding also yields null text here, so a destroyed view is reported as a missing
        // partner number.
        if (partnerNumber.isNullOrEmpty()) {
            fragment.showAlertDialog(fragment.getString(fillInPartnerPhoner))
            return
        }
        val text = fragment.binding?.msgContent?.text

        // A message needs text or at least one attachment; for example, empty text with one image
        // still goes the MMS route.
        if (text.isNullOrEmpty() && fragment.attachmentsAdapter.list.isEmpty()) {
            fragment.showAlertDialog(fragment.getString(fillTextMessage))
        } else {
            if (fragment.attachmentsAdapter.list.isEmpty()) {
                // This branch has no attachments, so the check above guarantees the text is
                // non-empty here.
                sendSms(tempPhoneNumber.id, partnerNumber.toString(), text.toString())
            } else {
                val bitmaps: MutableList<String> = ArrayList()
                // Attachments without a bitmap are skipped, so the string list can be shorter than
                // the adapter list.
                for (attachment in fragment.attachmentsAdapter.list) {
                    if (attachment.bitmap != null) {
                        val bitmapString = BitmapUtils.bitmapToString(attachment.bitmap!!)
                        bitmaps.add(bitmapString)
                    }
                }
                sendMms(tempPhoneNumber.id, partnerNumber.toString(), text.toString(), bitmaps.toList())
            }
        }
    }

    /**
     * Both send helpers only forward their arguments to the messages view model.
     */
    private fun sendSms(tempNumber: Int, partnerNumber: String, msg: String?) {
        fragment.messagesViewModel.value.sendSms(
            tempNumber,
            partnerNumber,
            msg
        )
    }

    private fun sendMms(tempNumber: Int, partnerNumber: String, msg: String?, attachments: List<String>) {
        fragment.messagesViewModel.value.sendMMS(
            tempNumber,
            partnerNumber,
            msg,
            attachments
        )
    }
}
