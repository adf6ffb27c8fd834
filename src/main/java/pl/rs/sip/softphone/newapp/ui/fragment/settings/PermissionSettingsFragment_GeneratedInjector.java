/*
 * Declares the one method through which a PermissionSettingsFragment is handed over for injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings;

public interface PermissionSettingsFragment_GeneratedInjector {
    void injectPermissionSettingsFragment(PermissionSettingsFragment permissionSettingsFragment);
}
