package app.listeners

import android.app.Dialog
import android.view.View
import androidx.navigation.Navigation
import pl.rs.sip.softphone.newapp.ui.fragment.call.calldetails.CallDetailsDialog
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragmentDirections

class CallDetailsClickListener(
    val callDetailsDialog: CallDetailsDialog,
    val dialog: Dialog,
    val action: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // action picks the behaviour: 0 opens add-contact, 1 deletes this call from the history, any
        // other value calls deleteCalls with an empty date list and true (the whole history).
        when (action) {
            /*Add to contacts*/
            0 -> {
                // Navigation is skipped when the fragment has no view, but the dialog is still
                // dismissed.
                callDetailsDialog.fragment.view?.let {
                    Navigation.findNavController(it)
                        .navigate(
                            CallsFragmentDirections.actionRequestContact(
                                callDetailsDialog.number
                            )
                        )
                }
                dialog.dismiss()
            }
            /*Delete this call from the history*/
            1 -> {
                callDetailsDialog.viewModel.deleteCalls(
                    callDetailsDialog.call.numberId,
                    listOf(callDetailsDialog.call.callDate),
                    false
                )
                dialog.dismiss()
            }

            else -> {
                callDetailsDialog.viewModel.deleteCalls(callDetailsDialog.call.numberId, listOf(), true)
                dialog.dismiss()
            }
        }
    }
}
