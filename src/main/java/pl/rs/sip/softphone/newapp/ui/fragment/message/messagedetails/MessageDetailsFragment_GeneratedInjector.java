/*
 * Declares the one call through which a MessageDetailsFragment is handed its injected
 * dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails;

public interface MessageDetailsFragment_GeneratedInjector {
    void injectMessageDetailsFragment(MessageDetailsFragment messageDetailsFragment);
}
