/*
 * Keeps the marketing agree and disagree buttons mutually exclusive and reports the choice to the
 * fragment's view model; kind 0 is the agree button, and any other kind is the disagree button.
 */
package app.marketing.listeners

import android.widget.CompoundButton
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingFragment

class MarketingConsentCheckListener(
    val fragment: MarketingFragment,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only a check acts and unchecking is ignored, so clearing the opposite button cannot loop
        // back into a second report; with no binding, only the view model is updated.
        when (kind) {
            0 -> {
                if(isChecked) {
                    fragment.baseNumberViewModelDelegate.value.marketingAgreed(true)
                    fragment.binding?.disagreeButton?.isChecked = false
                }
            }
            else -> {
                if(isChecked) {
                    fragment.baseNumberViewModelDelegate.value.marketingAgreed(false)
                    fragment.binding?.agreeButton?.isChecked = false
                }
            }
        }
    }

}
