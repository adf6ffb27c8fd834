/*
 * Keeps the terms agree and disagree buttons mutually exclusive and reports the choice to the
 * fragment's view model; kind 0 is the agree button, and any other kind is disagree.
 */
package app.terms.listeners

import android.widget.CompoundButton
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsFragment

class TermsConsentCheckListener(
    val fragment: TermsFragment,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecking is ignored, so clearing the opposite button never records a second answer;
        // with no binding, only the view model changes.
        when (kind) {
            0 -> {
                if(isChecked) {
                    fragment.baseNumberViewModelDelegate.value.termsAgreed(true)
                    fragment.binding?.disagreeButton?.isChecked = false
                }
            }
            else -> {
                if(isChecked) {
                    fragment.baseNumberViewModelDelegate.value.termsAgreed(false)
                    fragment.binding?.agreeButton?.isChecked = false
                }
            }
        }
    }

}
