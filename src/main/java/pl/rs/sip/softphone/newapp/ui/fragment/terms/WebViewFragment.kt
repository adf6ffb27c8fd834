/*
 * Shows a page in a WebView, taking the title and url from the navigation arguments. Back and, on
 * the verification page, a cancel button are wired to WebViewClickListener kinds 1 and 0. Whether
 * cancel is offered depends on verificationUrl from the activity's IdentityVerificationViewModel,
 * which IdentityVerificationFragment sets before navigating here.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.terms

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import keylisteners.BackKeyListener
import pl.rs.sip.softphone.newapp.databinding.FragmentWebViewBinding
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.settings.IdentityVerificationViewModel

/** A web page (title and url arguments): the terms, or the identity verification, which it can cancel. */
class WebViewFragment : HiltFragment<FragmentWebViewBinding>(FragmentWebViewBinding::inflate) {
    /**
     * This holds the Lazy itself, so the view model is reached through value.
     */
    val identityViewModel = activityViewModels<IdentityVerificationViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments, and fromBundle throws when title or
        // url is missing or null.
        val args = WebViewFragmentArgs.fromBundle(requireArguments())
        binding?.apply {
            textTitle.text = args.title
            // With a WebViewClient set, links open inside this WebView instead of being handed to
            // another app.
            webView.webViewClient = WebViewClient()
            webView.setOnKeyListener(BackKeyListener(this@WebViewFragment, 1))
            webView.loadUrl(args.url)
            buttonBack.setOnClickListener(WebViewClickListener(this@WebViewFragment, 1))
            // Cancelling is offered on the page of the verification in progress only.
            buttonCancelVerification.visibility =
                if (identityViewModel.value.verificationUrl == args.url) View.VISIBLE else View.GONE
            // The button was hidden just above whenever args.url differs from verificationUrl, as
            // on the terms page or after a cancel has set it to null, so this listener matters
            // only on the verification page.
            buttonCancelVerification.setOnClickListener(WebViewClickListener(this@WebViewFragment, 0))
        }
    }

    companion object {
        /**
         * The back key walks back through the pages the web view has been to, one page on its
         * release; true when it does, so the screen is left only from the first page.
         */
        @JvmStatic
        fun handleKey(fragment: WebViewFragment, keyCode: Int, event: KeyEvent?): Boolean {
            val webView = fragment.binding?.webView ?: return false
            // For example, with history A then B: pressing Back returns true without moving, and
            // the release goes to A. On A canGoBack is false, so false is returned and the key is
            // left to others.
            if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false
            if (event?.action == KeyEvent.ACTION_UP) webView.goBack()
            return true
        }
    }
}

/** Cancelled: back from the verification page; refused: the backend's reason. */
fun verificationCancelledCallback(fragment: WebViewFragment): (ResultWrapper<Any?>) -> Unit = { result ->
    if (fragment.isAdded) {
        when (result) {
            is ResultWrapper.Success -> fragment.goBack()
            else -> fragment.showMessage(result.failureMessage ?: "")
        }
    }
}
