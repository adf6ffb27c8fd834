/*
 * Wires Back and Send to LeaveFeedbackClickListener kinds 0 and 1 and shares the activity's
 * SettingsViewModel. leaveFeedbackSentCallback builds the handler for the send result, which
 * captures the fragment.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.FragmentLeaveFeedbackBinding
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment

/** A message to the support (USER_SUPPORT_MAIL). */
class LeaveFeedbackFragment : HiltFragment<FragmentLeaveFeedbackBinding>(FragmentLeaveFeedbackBinding::inflate) {
    /**
     * This holds the Lazy itself rather than delegating to it, so the view model is reached
     * through value and created on first access.
     */
    val viewModel = activityViewModels<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonBack?.setOnClickListener(LeaveFeedbackClickListener(this, 0))
        binding?.buttonSend?.setOnClickListener(LeaveFeedbackClickListener(this, 1))
    }
}

/** Sent: thanks and back to the settings; refused: the backend's reason. */
fun leaveFeedbackSentCallback(fragment: LeaveFeedbackFragment): (ResultWrapper<Any?>) -> Unit = { result ->
    if (fragment.isAdded) {
        // This runs only while the fragment is attached, because the result can arrive after the
        // screen was left. Success shows the thanks before going back; failure shows the reason,
        // or an empty string when there is none.
        when (result) {
            is ResultWrapper.Success -> {
                fragment.showMessage(fragment.getString(R.string.feedback_sent))
                fragment.goBack()
            }
            else -> fragment.showMessage(result.failureMessage ?: "")
        }
    }
}
