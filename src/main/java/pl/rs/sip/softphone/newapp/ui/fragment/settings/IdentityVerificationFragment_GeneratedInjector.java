/*
 * Declares the one method through which an IdentityVerificationFragment is handed over for
 * injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings;

public interface IdentityVerificationFragment_GeneratedInjector {
    void injectIdentityVerificationFragment(IdentityVerificationFragment identityVerificationFragment);
}
