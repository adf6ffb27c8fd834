/*
 * One method through which the injection component supplies CreateNumberFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create;

public interface CreateNumberFragment_GeneratedInjector {
    void injectCreateNumberFragment(CreateNumberFragment createNumberFragment);
}
