/*
 * Handles the terms dialog's consent buttons: choice 0 records agreement and any other choice
 * records refusal in the dialog's view model, and the dialog is dismissed after either.
 */
package app.terms.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsDialog

class TermsConsentClickListener(
    val termsDialog: TermsDialog,
    val dialog: Dialog,
    val choice: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (choice) {
            0 -> {
                termsDialog.baseNumberViewModel.termsAgreed(true)
                dialog.dismiss()
            }
            else -> {
                termsDialog.baseNumberViewModel.termsAgreed(false)
                dialog.dismiss()
            }
        }
    }

}
