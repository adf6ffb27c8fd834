/*
 * Declares the one call through which a FaqFragment is handed its injected dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq;

public interface FaqFragment_GeneratedInjector {
    void injectFaqFragment(FaqFragment faqFragment);
}
