package pl.rs.sip.softphone.newapp.ui.fragment.terms

import android.view.View

// action selects which button of the web view screen this listener serves
class WebViewClickListener(val fragment: WebViewFragment, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            // Action 0 cancels the pending verification, and the callback handles the result. Any
            // other action just goes back.
            0 -> {
                fragment.identityViewModel.value.cancelVerification(
                    verificationCancelledCallback(fragment)
                )
            }
            else -> fragment.goBack()
        }
    }

}
