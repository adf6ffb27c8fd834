/*
 * Declares the one call through which a MessagesFragment is handed its injected dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messages;

public interface MessagesFragment_GeneratedInjector {
    void injectMessagesFragment(MessagesFragment messagesFragment);
}
