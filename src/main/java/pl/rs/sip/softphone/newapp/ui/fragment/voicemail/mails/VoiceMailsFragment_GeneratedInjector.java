/*
 * Declares one method that injects dependencies into a given VoiceMailsFragment.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails;

public interface VoiceMailsFragment_GeneratedInjector {
    void injectVoiceMailsFragment(VoiceMailsFragment voiceMailsFragment);
}
