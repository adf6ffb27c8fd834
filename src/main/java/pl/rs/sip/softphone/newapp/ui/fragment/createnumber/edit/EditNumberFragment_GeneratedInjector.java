/*
 * One method through which the injection component supplies EditNumberFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit;

public interface EditNumberFragment_GeneratedInjector {
    void injectEditNumberFragment(EditNumberFragment editNumberFragment);
}
