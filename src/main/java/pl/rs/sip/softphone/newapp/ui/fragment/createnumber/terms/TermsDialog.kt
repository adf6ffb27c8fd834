/*
 * Shows the terms consent as a dialog with agree, disagree and cancel buttons, the answers wired
 * to TermsConsentClickListener with indices 0 and 1. The view model comes from the activity's
 * store, shared with the fragments' activityViewModels, so an answer reaches the number being
 * built. CreateNumberFragment opens this whenever termsAgreed is not true.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.terms.listeners.TermsClickListener
import app.terms.listeners.TermsConsentClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel

/** Asks for the terms consent while saving a new number; the answer goes to the number being built. */
class TermsDialog(private val activity: ComponentActivity) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {
    /**
     * Resolved lazily on first access, from the activity's view-model store.
     */
    val baseNumberViewModel by activity.viewModels<BaseNumberViewModel>()

    fun show(): TermsDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.num_terms_text)
            binding.buttonAgree.text = activity.getString(R.string.num_agree)
            binding.buttonDisagree.text = activity.getString(R.string.num_disagree)
            binding.buttonAgree.setOnClickListener(TermsConsentClickListener(this, dialog, 0))
            binding.buttonDisagree.setOnClickListener(TermsConsentClickListener(this, dialog, 1))
            // Cancel is given only the dialog, so it cannot reach the view model through this
            // object.
            binding.buttonCancel.setOnClickListener(TermsClickListener(dialog, 0))
        }
        return this
    }
}
