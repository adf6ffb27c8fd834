/*
 * Handles the marketing dialog's consent buttons: choice 0 records agreement and any other choice
 * records refusal in the dialog's view model, then the dialog is dismissed either way.
 */
package app.marketing.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingDialog

class MarketingConsentClickListener(
    val marketingDialog: MarketingDialog,
    val dialog: Dialog,
    val choice: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (choice) {
            0 -> {
                marketingDialog.baseNumberViewModel.marketingAgreed(true)
                dialog.dismiss()
            }
            else -> {
                marketingDialog.baseNumberViewModel.marketingAgreed(false)
                dialog.dismiss()
            }
        }
    }

}
