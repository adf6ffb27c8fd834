/*
 * Declares the call through which a component fills this activity's fields.
 */
package pl.rs.sip.softphone.newapp.ui.activity.auth;

public interface AuthActivity_GeneratedInjector {
    void injectAuthActivity(AuthActivity authActivity);
}
