/*
 * Handles taps on the feedback screen: action 0 goes back, and any other action sends the typed
 * message through the fragment's view model or shows a prompt when nothing was typed.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.view.View

import pl.rs.sip.softphone.newapp.R

// action selects which button of the feedback screen this listener serves
class LeaveFeedbackClickListener(val fragment: LeaveFeedbackFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.goBack()
            else -> {
                val message = fragment.binding?.etMessage?.text?.toString()
                // A missing binding gives a null message and is treated as empty, while text made
                // only of spaces still counts as filled and is sent.
                if (!message.isNullOrEmpty()) {
                    fragment.viewModel.value.sendSuggestion(
                        message,
                        leaveFeedbackSentCallback(fragment)
                    )
                } else {
                    fragment.showMessage(fragment.getString(R.string.fill_in_message))
                }
            }
        }
    }
}
