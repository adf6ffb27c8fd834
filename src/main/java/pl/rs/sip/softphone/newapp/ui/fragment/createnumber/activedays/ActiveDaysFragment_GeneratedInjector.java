/*
 * One method through which the injection component supplies ActiveDaysFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays;

public interface ActiveDaysFragment_GeneratedInjector {
    void injectActiveDaysFragment(ActiveDaysFragment activeDaysFragment);
}
