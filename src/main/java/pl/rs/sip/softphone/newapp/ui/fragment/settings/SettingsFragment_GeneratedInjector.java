/*
 * Declares the one method through which a SettingsFragment is handed over for injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings;

public interface SettingsFragment_GeneratedInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
