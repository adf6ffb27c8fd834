/*
 * Declares the one method through which a LeaveFeedbackFragment is handed over for injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings;

public interface LeaveFeedbackFragment_GeneratedInjector {
    void injectLeaveFeedbackFragment(LeaveFeedbackFragment leaveFeedbackFragment);
}
