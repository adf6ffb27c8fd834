/*
 * Shows the model's marketing answer as two check buttons, wiring agree to
 * MarketingConsentCheckListener with index 0 and disagree with index 1. close is public so code
 * outside the class can leave the screen.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.marketing.listeners.MarketingClickListener
import app.marketing.listeners.MarketingConsentCheckListener
import pl.rs.sip.softphone.newapp.databinding.FragmentMarketingBinding
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel

/** The marketing step: the consent text with agree and disagree, one of them checked at a time. */
class MarketingFragment : Hilt_MarketingFragment<FragmentMarketingBinding>(FragmentMarketingBinding::inflate) {
    val baseNumberViewModelDelegate = activityViewModels<BaseNumberViewModel>()

    fun close() = goBack()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val agreed = baseNumberViewModelDelegate.value.model.marketingAgreed
        // A null answer leaves both unchecked, and false checks only disagree. Both are set before
        // the listeners are attached, so restoring them is not reported as a new answer.
        binding.agreeButton.isChecked = agreed == true
        binding.disagreeButton.isChecked = agreed == false
        binding.agreeButton.setOnCheckedChangeListener(MarketingConsentCheckListener(this, 0))
        binding.disagreeButton.setOnCheckedChangeListener(MarketingConsentCheckListener(this, 1))
        binding.buttonClose.setOnClickListener(MarketingClickListener(this, 1))
    }
}
