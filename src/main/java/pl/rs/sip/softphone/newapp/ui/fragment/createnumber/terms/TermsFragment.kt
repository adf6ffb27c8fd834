/*
 * Shows the model's terms answer as two check buttons, wiring agree to TermsConsentCheckListener
 * with index 0 and disagree with index 1. close is public so code outside the class can leave the
 * screen.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.terms.listeners.TermsClickListener
import app.terms.listeners.TermsConsentCheckListener
import pl.rs.sip.softphone.newapp.databinding.FragmentTermsBinding
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel

/** The terms step: the consent text with agree and disagree, one of them checked at a time. */
class TermsFragment : Hilt_TermsFragment<FragmentTermsBinding>(FragmentTermsBinding::inflate) {
    val baseNumberViewModelDelegate = activityViewModels<BaseNumberViewModel>()

    fun close() = goBack()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val agreed = baseNumberViewModelDelegate.value.model.termsAgreed
        // A null answer leaves both unchecked; true checks only agree. The listeners are attached
        // afterwards, so restoring the state is not reported.
        binding.agreeButton.isChecked = agreed == true
        binding.disagreeButton.isChecked = agreed == false
        binding.agreeButton.setOnCheckedChangeListener(TermsConsentCheckListener(this, 0))
        binding.disagreeButton.setOnCheckedChangeListener(TermsConsentCheckListener(this, 1))
        binding.buttonClose.setOnClickListener(TermsClickListener(this, 1))
    }
}
