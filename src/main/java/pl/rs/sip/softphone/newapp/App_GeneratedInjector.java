/*
 * Declares the injectApp call the singleton component implements for App.
 */
package pl.rs.sip.softphone.newapp;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
