/*
 * Single-method contract for injecting dependencies into a RegisterFragment instance.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.auth;

public interface RegisterFragment_GeneratedInjector {
    void injectRegisterFragment(RegisterFragment registerFragment);
}
