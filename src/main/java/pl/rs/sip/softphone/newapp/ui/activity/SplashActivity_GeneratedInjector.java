/*
 * Declares the call through which a component fills this activity's fields.
 */
package pl.rs.sip.softphone.newapp.ui.activity;

public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
