/*
 * One method through which the injection component supplies PickColorFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors;

public interface PickColorFragment_GeneratedInjector {
    void injectPickColorFragment(PickColorFragment pickColorFragment);
}
