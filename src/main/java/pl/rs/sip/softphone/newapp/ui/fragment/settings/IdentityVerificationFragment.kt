/*
 * Back leaves the screen. Verify asks the activity-scoped IdentityVerificationViewModel to start a
 * verification. On success it navigates to the web view, passing the identity verification title
 * and the returned url as WebViewFragmentArgs. WebViewFragment reads this same view model instance
 * to decide whether to offer cancelling.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentIdentityVerificationBinding
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.terms.WebViewFragmentArgs

/** Starts the identity verification (VERIFY_USER) and opens its page in the web view. */
class IdentityVerificationFragment :
    HiltFragment<FragmentIdentityVerificationBinding>(FragmentIdentityVerificationBinding::inflate) {
    val viewModel: IdentityVerificationViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonBack?.setOnClickListener { goBack() }
        binding?.buttonVerify?.setOnClickListener {
            // The callback arrives after a network call, and the fragment may have been detached
            // by then; it returns early in that case, since getString and findNavController need
            // an attached fragment. A null failure message is shown as an empty string.
            viewModel.verifyUser { result ->
                if (!isAdded) return@verifyUser
                when (result) {
                    is ResultWrapper.Success -> findNavController().navigate(R.id.actionVerificationWebView,
                        WebViewFragmentArgs(getString(R.string.identity_verification), result.value.url).toBundle())
                    else -> showMessage(result.failureMessage ?: "")
                }
            }
        }
    }
}
