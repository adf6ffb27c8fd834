/*
 * One method through which the injection component supplies CaptchaFragment's dependencies.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.captcha;

public interface CaptchaFragment_GeneratedInjector {
    void injectCaptchaFragment(CaptchaFragment captchaFragment);
}
