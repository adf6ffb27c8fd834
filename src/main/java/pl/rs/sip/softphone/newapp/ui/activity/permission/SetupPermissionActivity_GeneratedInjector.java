/*
 * Declares the call through which a component fills this activity's fields.
 */
package pl.rs.sip.softphone.newapp.ui.activity.permission;

public interface SetupPermissionActivity_GeneratedInjector {
    void injectSetupPermissionActivity(SetupPermissionActivity setupPermissionActivity);
}
