/*
 * One method through which the injection component supplies NewCallFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.call.calls;

public interface NewCallFragment_GeneratedInjector {
    void injectNewCallFragment(NewCallFragment newCallFragment);
}
