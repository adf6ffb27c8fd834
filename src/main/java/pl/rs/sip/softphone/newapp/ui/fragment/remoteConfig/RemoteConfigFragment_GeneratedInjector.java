/*
 * Declares the one method through which a RemoteConfigFragment is handed over for injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig;

public interface RemoteConfigFragment_GeneratedInjector {
    void injectRemoteConfigFragment(RemoteConfigFragment remoteConfigFragment);
}
