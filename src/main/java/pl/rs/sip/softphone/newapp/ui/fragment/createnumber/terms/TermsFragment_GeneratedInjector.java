package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms;

/**
 * One method through which the injection component supplies TermsFragment's dependencies.
 */
public interface TermsFragment_GeneratedInjector {
    void injectTermsFragment(TermsFragment termsFragment);
}
