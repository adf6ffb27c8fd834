/*
 * Declares one method that injects dependencies into a given WebViewFragment.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.terms;

public interface WebViewFragment_GeneratedInjector {
    void injectWebViewFragment(WebViewFragment webViewFragment);
}
