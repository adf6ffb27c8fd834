/*
 * Single-method contract for injecting dependencies into a PremiumAccountFragment instance.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account;

public interface PremiumAccountFragment_GeneratedInjector {
    void injectPremiumAccountFragment(PremiumAccountFragment premiumAccountFragment);
}
