/*
 * Dialog for one call-history entry, built over the Calls fragment and its CallsViewModel. show
 * fills the layout through bind with the number and the call's date and duration in seconds. The
 * three action buttons get CallDetailsClickListener instances told apart by index, and close
 * dismisses the dialog.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calldetails

import app.listeners.CallDetailsClickListener
import app.listeners.DismissDialogListener
import pl.rs.sip.softphone.newapp.databinding.DialogCallDetailsBinding
import pl.rs.sip.softphone.newapp.model.calls.CallHistoryModel
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment

/** One call of the history: add its party to the contacts, delete it, or delete the whole history. */
class CallDetailsDialog(val fragment: CallsFragment, val call: CallHistoryModel) :
    BaseDialog<DialogCallDetailsBinding>(fragment.requireActivity(), DialogCallDetailsBinding::inflate) {
    /**
     * May be null, and the number text is then left empty.
     */
    val number: String? = call.phone
    val viewModel = fragment.viewModel

    fun show(): CallDetailsDialog {
        bind { binding, dialog ->
            binding.textNumber.text = number
            binding.textDetails.text = "${call.callDate}  ${call.duration} s"
            binding.buttonAddContact.setOnClickListener(CallDetailsClickListener(this, dialog, 0))
            binding.buttonDelete.setOnClickListener(CallDetailsClickListener(this, dialog, 1))
            binding.buttonDeleteAll.setOnClickListener(CallDetailsClickListener(this, dialog, 2))
            binding.buttonClose.setOnClickListener(DismissDialogListener(dialog))
        }
        // Returns this so a caller can keep hold of the dialog.
        return this
    }
}
