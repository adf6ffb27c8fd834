/*
 * Declares the call through which a component fills this activity's fields.
 */
package pl.rs.sip.softphone.newapp.ui.activity.ongoingCall;

public interface OngoingCallActivity_GeneratedInjector {
    void injectOngoingCallActivity(OngoingCallActivity ongoingCallActivity);
}
