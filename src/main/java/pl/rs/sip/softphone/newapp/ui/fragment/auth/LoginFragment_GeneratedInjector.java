/*
 * Declares injectLoginFragment, which fills a LoginFragment's injected members.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth;

public interface LoginFragment_GeneratedInjector {
    void injectLoginFragment(LoginFragment loginFragment);
}
