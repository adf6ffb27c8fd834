/*
 * Declares the one method that injects a ResetPasswordFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth;

public interface ResetPasswordFragment_GeneratedInjector {
    void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}
