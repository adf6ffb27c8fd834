/*
 * One method through which the injection component supplies MarketingFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing;

public interface MarketingFragment_GeneratedInjector {
    void injectMarketingFragment(MarketingFragment marketingFragment);
}
