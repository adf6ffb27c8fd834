/*
 * Shows the marketing consent as a dialog with agree, disagree and cancel buttons, each wired to a
 * listener class that receives the dialog. The view model is looked up in the activity's store,
 * the same one the fragments' activityViewModels use. An answer stored through it therefore lands
 * in the number CreateNumberFragment is building.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import app.marketing.listeners.MarketingClickListener
import app.marketing.listeners.MarketingConsentClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel

/** Asks for the marketing consent while saving a new number; the answer goes to the number being built. */
class MarketingDialog(private val activity: ComponentActivity) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {
    /**
     * Resolved lazily on first access, from the activity's view-model store rather than from any
     * fragment.
     */
    val baseNumberViewModel by activity.viewModels<BaseNumberViewModel>()

    fun show(): MarketingDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.num_marketing_text)
            binding.buttonAgree.text = activity.getString(R.string.num_agree)
            binding.buttonDisagree.text = activity.getString(R.string.num_disagree)
            binding.buttonAgree.setOnClickListener(MarketingConsentClickListener(this, dialog, 0))
            binding.buttonDisagree.setOnClickListener(MarketingConsentClickListener(this, dialog, 1))
            // Cancel uses a different listener class from the two answers and is given only the
            // dialog, not this object.
            binding.buttonCancel.setOnClickListener(MarketingClickListener(dialog, 0))
        }
        return this
    }
}
