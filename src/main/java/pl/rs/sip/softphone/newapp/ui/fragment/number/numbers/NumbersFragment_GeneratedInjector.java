/*
 * Declares the one method through which a NumbersFragment is handed over for injection.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.numbers;

public interface NumbersFragment_GeneratedInjector {
    void injectNumbersFragment(NumbersFragment numbersFragment);
}
