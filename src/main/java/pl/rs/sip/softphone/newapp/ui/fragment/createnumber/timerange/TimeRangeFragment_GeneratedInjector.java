/*
 * Declares the one call through which a TimeRangeFragment is handed its injected dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange;

public interface TimeRangeFragment_GeneratedInjector {
    void injectTimeRangeFragment(TimeRangeFragment timeRangeFragment);
}
