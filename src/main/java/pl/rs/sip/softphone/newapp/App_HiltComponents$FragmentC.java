/*
 * Collects the fragments' injector interfaces into one abstract fragment-level component type,
 * together with Hilt's fragment component and the fragment view-model factory entry point. The
 * imports span the message, auth, call, number creation, FAQ, account, settings, web view, remote
 * config and voicemail packages. Fragments reach this component through the builder entry point
 * that the activity component type exposes. That makes each fragment component a child of an
 * activity-level one.
 */
package pl.rs.sip.softphone.newapp;

import components.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import entrypoints.ComponentEntryPoint;

import pl.rs.sip.softphone.newapp.ui.fragment.account.PickNumberFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.account.PremiumAccountFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ChangePasswordFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.RegisterFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ResetPasswordFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.ActiveDaysFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.captcha.CaptchaFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors.PickColorFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create.CreateNumberFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit.EditNumberFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange.TimeRangeFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.FaqFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.MessagesFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig.RemoteConfigFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.IdentityVerificationFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.LeaveFeedbackFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.PermissionSettingsFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.SettingsFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.terms.WebViewFragment_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.VoiceMailsFragment_GeneratedInjector;

/**
 * Each listed injector interface adds an inject method for one fragment type, and any concrete
 * subclass must implement all of them. A fragment whose injector interface is left off this list
 * cannot be injected through this component. Putting it here without also listing its class under
 * its own import gives a compile error. The order of the interfaces has no effect on behaviour,
 * since Java only requires that each one be implemented. The empty body means this type adds no
 * members of its own beyond what the interfaces declare.
 */
public abstract class App_HiltComponents$FragmentC implements MessageDetailsFragment_GeneratedInjector, MessagesFragment_GeneratedInjector, RequestContactFragment_GeneratedInjector, SendMessageFragment_GeneratedInjector, ChangePasswordFragment_GeneratedInjector, LoginFragment_GeneratedInjector, RegisterFragment_GeneratedInjector, ResetPasswordFragment_GeneratedInjector, NewCallFragment_GeneratedInjector, CallsFragment_GeneratedInjector, NumbersFragment_GeneratedInjector, PickNumberFragment_GeneratedInjector, PickColorFragment_GeneratedInjector, TimeRangeFragment_GeneratedInjector, CaptchaFragment_GeneratedInjector, EditNumberFragment_GeneratedInjector, MarketingFragment_GeneratedInjector, TermsFragment_GeneratedInjector, ActiveDaysFragment_GeneratedInjector, CreateNumberFragment_GeneratedInjector, FaqFragment_GeneratedInjector, PremiumAccountFragment_GeneratedInjector, IdentityVerificationFragment_GeneratedInjector, PermissionSettingsFragment_GeneratedInjector, LeaveFeedbackFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, WebViewFragment_GeneratedInjector, RemoteConfigFragment_GeneratedInjector, VoiceMailsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ComponentEntryPoint {
}
