/*
 * Injection entry point for ChangePasswordFragment: one method taking the fragment.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth;

public interface ChangePasswordFragment_GeneratedInjector {
    void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}
