/*
 * Declares the one call through which a SendMessageFragment is handed its injected dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.send;

public interface SendMessageFragment_GeneratedInjector {
    void injectSendMessageFragment(SendMessageFragment sendMessageFragment);
}
