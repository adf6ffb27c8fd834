/*
 * Declares the call through which a component fills this activity's fields.
 */
package pl.rs.sip.softphone.newapp.ui.activity.ingoingCall;

public interface IngoingCallActivity_GeneratedInjector {
    void injectIngoingCallActivity(IngoingCallActivity ingoingCallActivity);
}
