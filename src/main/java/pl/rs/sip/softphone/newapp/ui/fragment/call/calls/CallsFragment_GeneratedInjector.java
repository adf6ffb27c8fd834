/*
 * Declares the one method that injects a CallsFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls;

public interface CallsFragment_GeneratedInjector {
    void injectCallsFragment(CallsFragment callsFragment);
}
