/*
 * Declares the one method that injects a PickNumberFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account;

public interface PickNumberFragment_GeneratedInjector {
    void injectPickNumberFragment(PickNumberFragment pickNumberFragment);
}
