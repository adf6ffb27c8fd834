/*
 * Declares the one call through which a RequestContactFragment is handed its injected
 * dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact;

public interface RequestContactFragment_GeneratedInjector {
    void injectRequestContactFragment(RequestContactFragment requestContactFragment);
}
