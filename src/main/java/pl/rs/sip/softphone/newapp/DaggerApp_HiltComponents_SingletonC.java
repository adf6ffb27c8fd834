/*
 * Builder takes the ApplicationContextModule, and the component then creates LocalRepository,
 * RemoteService and ApiCallUseCase on first use and keeps them for as long as it lives. The nested
 * component classes are non-static, so every retained, activity, fragment, view-model and service
 * component reaches those same three objects through the one outer instance. Screens get public
 * fields assigned by the inject methods. View models come from a map of providers keyed by class
 * name, which Hilt's factory reads through ViewModelC. Use cases are built anew on every injection
 * or view model request, unlike the three shared objects.
 */
package pl.rs.sip.softphone.newapp;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.internal.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import entrypoints.ComponentEntryPoint;
import pl.rs.sip.softphone.newapp.api.RemoteService;
import pl.rs.sip.softphone.newapp.data.LocalRepository;
import pl.rs.sip.softphone.newapp.injection.NetworkModule;
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase;
import pl.rs.sip.softphone.newapp.logic.numbers.GetUserNumbersUseCase;
import pl.rs.sip.softphone.newapp.logic.voicemail.DeleteVoiceMailMessageUseCase;
import pl.rs.sip.softphone.newapp.logic.voicemail.GetVoiceMailListUseCase;
import pl.rs.sip.softphone.newapp.logic.voicemail.GetVoiceMailMessageUseCase;
import pl.rs.sip.softphone.newapp.logic.login.FacebookLoginUseCase;
import pl.rs.sip.softphone.newapp.logic.login.GoogleLoginUseCase;
import pl.rs.sip.softphone.newapp.logic.login.LoginUseCase;
import pl.rs.sip.softphone.newapp.logic.login.LoginViewModel;
import pl.rs.sip.softphone.newapp.logic.password.ChangePasswordUseCase;
import pl.rs.sip.softphone.newapp.logic.password.ChangePasswordViewModel;
import pl.rs.sip.softphone.newapp.logic.recover.RecoverUseCase;
import pl.rs.sip.softphone.newapp.logic.recover.RecoverViewModel;
import pl.rs.sip.softphone.newapp.logic.register.RegisterUseCase;
import pl.rs.sip.softphone.newapp.logic.register.RegisterViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.message.MessagesViewModel;
import pl.rs.sip.softphone.newapp.logic.calls.CallDeleteUseCase;
import pl.rs.sip.softphone.newapp.logic.calls.CallStartUseCase;
import pl.rs.sip.softphone.newapp.logic.calls.GetCallHistoryUseCase;
import pl.rs.sip.softphone.newapp.logic.calls.SendFcmTokenUseCase;
import pl.rs.sip.softphone.newapp.service.FirebaseMessagingService;
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity;
import pl.rs.sip.softphone.newapp.ui.activity.SplashActivity;
import pl.rs.sip.softphone.newapp.ui.activity.auth.AuthActivity;
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity;
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity;
import pl.rs.sip.softphone.newapp.ui.activity.ongoingCall.OngoingCallActivity;
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity;
import pl.rs.sip.softphone.newapp.ui.fragment.account.PickNumberFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.account.PremiumAccountFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.account.PremiumAccountViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ChangePasswordFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.LoginFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.RegisterFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.auth.ResetPasswordFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.CallsViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.ActiveDaysFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.captcha.CaptchaFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.colors.PickColorFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.create.CreateNumberFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit.EditNumberFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange.TimeRangeFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.FaqFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.FaqViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.MessagesFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.RequestContactFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.message.send.SendMessageFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig.RemoteConfigFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.IdentityVerificationFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.IdentityVerificationViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.LeaveFeedbackFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.PermissionSettingsFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.SettingsFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.settings.SettingsViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.terms.WebViewFragment;
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.VoiceMailViewModel;
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.VoiceMailsFragment;

/**
 * Written by hand in place of Dagger's output for App_HiltComponents: the singleton component
 * holds the app-wide objects, and builds the retained, activity, fragment, view-model and service
 * components, which inject each screen and hand the view models to Hilt's factories.
 */
public final class DaggerApp_HiltComponents_SingletonC extends App_HiltComponents$SingletonC {
    /**
     * Supplies the Application that LocalRepository needs; it is set once from the builder, which
     * refuses to build without it.
     */
    private final ApplicationContextModule applicationContextModule;
    /**
     * These three start null and are filled on the first call of their synchronized accessor,
     * which then returns the same instance every time; go through the accessors rather than the
     * fields.
     */
    private LocalRepository localRepository;
    private RemoteService remoteService;
    private ApiCallUseCase apiCallUseCase;
    /** Each view model the screens ask Hilt for, by class name; none reads its saved state. */
    private final Map<String, Provider<ViewModel>> viewModels = new LinkedHashMap<>();

    /**
     * Only registers providers and builds nothing. Each lambda calls the lazy accessors when Hilt
     * asks for its view model, not when the component is made.
     */
    private DaggerApp_HiltComponents_SingletonC(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
        // Each provider call makes a new VoiceMailViewModel with three new use cases, yet all four
        // get the same cached LocalRepository, RemoteService and ApiCallUseCase. A second put
        // under the same class name would replace the earlier provider and keep its original place
        // in the order.
        viewModels.put(VoiceMailViewModel.class.getName(), () -> new VoiceMailViewModel(localRepository(),
                new GetVoiceMailListUseCase(remoteService(), apiCallUseCase()),
                new GetVoiceMailMessageUseCase(remoteService(), apiCallUseCase()),
                new DeleteVoiceMailMessageUseCase(remoteService(), apiCallUseCase())));
        // These view models take the three shared objects directly instead of use cases.
        viewModels.put(SettingsViewModel.class.getName(), () -> new SettingsViewModel(localRepository(), remoteService(), apiCallUseCase()));
        viewModels.put(IdentityVerificationViewModel.class.getName(), () -> new IdentityVerificationViewModel(localRepository(), remoteService(), apiCallUseCase()));
        viewModels.put(FaqViewModel.class.getName(), () -> new FaqViewModel(localRepository(), remoteService(), apiCallUseCase()));
        viewModels.put(PremiumAccountViewModel.class.getName(), () -> new PremiumAccountViewModel(localRepository(), remoteService(), apiCallUseCase()));
        // --- AUTH ---
        viewModels.put(LoginViewModel.class.getName(), () -> new LoginViewModel(
                new LoginUseCase(remoteService(), apiCallUseCase()), googleLoginUseCase(), facebookLoginUseCase(), localRepository()));
        // The key here is the binary class name
        // pl.rs.sip.softphone.newapp.logic.register.RegisterViewModel. A request builds a
        // RegisterUseCase plus fresh Google and Facebook use cases from googleLoginUseCase() and
        // facebookLoginUseCase(), so the login and register view models never share those
        // instances.
        viewModels.put(RegisterViewModel.class.getName(), () -> new RegisterViewModel(
                new RegisterUseCase(remoteService(), apiCallUseCase()), googleLoginUseCase(), facebookLoginUseCase(), localRepository()));
        // RecoverViewModel gets only its use case and no LocalRepository.
        viewModels.put(RecoverViewModel.class.getName(), () -> new RecoverViewModel(new RecoverUseCase(remoteService(), apiCallUseCase())));
        viewModels.put(ChangePasswordViewModel.class.getName(), () -> new ChangePasswordViewModel(
                new ChangePasswordUseCase(remoteService(), apiCallUseCase()), localRepository()));
        // NumbersViewModel and BaseNumberViewModel sit under separate keys, so each has its own
        // provider and its own instances.
        viewModels.put(NumbersViewModel.class.getName(), () -> new NumbersViewModel(localRepository(), remoteService(), apiCallUseCase()));
        viewModels.put(BaseNumberViewModel.class.getName(), () -> new BaseNumberViewModel(localRepository(), remoteService(), apiCallUseCase()));
        viewModels.put(MessagesViewModel.class.getName(), () -> new MessagesViewModel(localRepository(), remoteService(), apiCallUseCase()));
        // Every request makes three new use cases, all wrapping the same shared RemoteService and
        // ApiCallUseCase.
        viewModels.put(CallsViewModel.class.getName(), () -> new CallsViewModel(
                new GetUserNumbersUseCase(remoteService(), apiCallUseCase()), new GetCallHistoryUseCase(remoteService(), apiCallUseCase()),
                new CallDeleteUseCase(remoteService(), apiCallUseCase()), localRepository()));
    }

    /**
     * This is the only way to create the component, because its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Delegates to Hilt's module factory, which returns the Application the module was made with.
     */
    public Application application() {
        return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    /**
     * Locks on the component, so concurrent first calls still build exactly one LocalRepository;
     * every later call returns the cached one.
     */
    public synchronized LocalRepository localRepository() {
        if (localRepository == null) {
            // Depends on applicationContextModule, which the builder guarantees is non-null.
            localRepository = new LocalRepository(application());
        }
        return localRepository;
    }

    /**
     * Uses the same lazy, locked pattern. The first call takes NetworkModule's repository(), and
     * every later caller on any component shares that result.
     */
    public synchronized RemoteService remoteService() {
        if (remoteService == null) {
            remoteService = NetworkModule.INSTANCE.repository();
        }
        return remoteService;
    }

    /**
     * One ApiCallUseCase is shared by every use case and screen built here.
     */
    public synchronized ApiCallUseCase apiCallUseCase() {
        if (apiCallUseCase == null) {
            apiCallUseCase = new ApiCallUseCase();
        }
        return apiCallUseCase;
    }

    /**
     * Nothing is cached here: every call makes a new GoogleLoginUseCase around the shared service
     * and ApiCallUseCase.
     */
    GoogleLoginUseCase googleLoginUseCase() {
        return new GoogleLoginUseCase(remoteService(), apiCallUseCase());
    }

    /**
     * Like googleLoginUseCase(), it returns a fresh instance on each call.
     */
    FacebookLoginUseCase facebookLoginUseCase() {
        return new FacebookLoginUseCase(remoteService(), apiCallUseCase());
    }

    /**
     * App declares no fields of its own, so there is nothing to set.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * No value is bound for this Hilt flag, so Hilt falls back to its own default.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Each build() yields a new ActivityRetainedCImpl with its own lifecycle object, while the
     * shared objects still come from this outer component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return ActivityRetainedCImpl::new;
    }

    /**
     * The service passed in is not kept, so every ServiceC injects from the shared objects
     * whichever service it is given.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceC build() {
                // A new component is made per build, so each injected service gets its own
                // SendFcmTokenUseCase.
                return new ServiceC();
            }
        };
    }

    /**
     * A new factory is made per call from the activity and fragment components, but all of them
     * pass the same key set. That set is a live view of viewModels and is complete once the
     * constructor has run. Hilt's factory sends a view model to the provider map only when its
     * class name is in this set.
     */
    DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application(),
                viewModels.keySet(), new ViewModelComponentBuilder() {
                    @Override
                    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                        // A null handle fails at once with NullPointerException. A non-null one is
                        // dropped, because no provider takes saved state.
                        Preconditions.checkNotNull(handle);
                        return this;
                    }

                    @Override
                    public ViewModelC build() {
                        // A new ViewModelC is made per view model, yet all of them return the one
                        // shared viewModels map.
                        return new ViewModelC();
                    }
                });
    }

    /**
     * Collects the single required module before the component exists.
     */
    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            // Rejects null immediately with NullPointerException instead of waiting for build().
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        public App_HiltComponents$SingletonC build() {
            // Throws IllegalStateException if applicationContextModule was never set, so the
            // component is never made with a null module.
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new DaggerApp_HiltComponents_SingletonC(applicationContextModule);
        }
    }

    /**
     * Covers the retained activity scope. It owns only the lifecycle object and hands out activity
     * component builders.
     */
    final class ActivityRetainedCImpl extends App_HiltComponents$ActivityRetainedC {
        /**
         * Made once per retained component and returned from getActivityRetainedLifecycle, so
         * every caller in that scope sees the same instance.
         */
        private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each builder keeps the activity it was given and makes a new ActivityCImpl on build.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    // A null activity is refused here with NullPointerException.
                    this.activity = Preconditions.checkNotNull(activity);
                    return this;
                }

                @Override
                public ActivityCImpl build() {
                    return new ActivityCImpl(activity);
                }
            };
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    /**
     * Sets activity fields straight from the shared objects and gives Hilt the view model factory
     * for activity-owned view models.
     */
    public final class ActivityCImpl extends App_HiltComponents$ActivityC {
        private final Activity activity;

        ActivityCImpl(Activity activity) {
            this.activity = activity;
        }

        /** Injects whichever of the app's activities this is. */
        public void injectActivity(Activity activity) {
            // The first matching instanceof wins, so a type listed earlier takes precedence. An
            // activity that matches none is left untouched.
            if (activity instanceof SplashActivity) injectSplashActivity((SplashActivity) activity);
            else if (activity instanceof NavigationActivity) injectNavigationActivity((NavigationActivity) activity);
            else if (activity instanceof AuthActivity) injectAuthActivity((AuthActivity) activity);
            else if (activity instanceof OnBoardingActivity) injectOnBoardingActivity((OnBoardingActivity) activity);
            else if (activity instanceof IngoingCallActivity) injectIngoingCallActivity((IngoingCallActivity) activity);
            else if (activity instanceof OngoingCallActivity) injectOngoingCallActivity((OngoingCallActivity) activity);
            else if (activity instanceof SetupPermissionActivity) injectSetupPermissionActivity((SetupPermissionActivity) activity);
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
            // The splash and navigation activities get only the shared LocalRepository.
            splashActivity.localRepository = localRepository();
        }

        @Override
        public void injectNavigationActivity(NavigationActivity navigationActivity) {
            navigationActivity.localRepository = localRepository();
        }

        /**
         * This method and the empty ones below leave their activity with nothing set by this
         * component.
         */
        @Override
        public void injectAuthActivity(AuthActivity authActivity) {
        }

        @Override
        public void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity) {
        }

        @Override
        public void injectIngoingCallActivity(IngoingCallActivity ingoingCallActivity) {
        }

        @Override
        public void injectOngoingCallActivity(OngoingCallActivity ongoingCallActivity) {
            // A fresh CallStartUseCase is made per injection, wrapping the shared service and
            // ApiCallUseCase; the repository set next to it is the shared one.
            ongoingCallActivity.callStartUseCase = new CallStartUseCase(remoteService(), apiCallUseCase());
            ongoingCallActivity.localRepository = localRepository();
        }

        @Override
        public void injectSetupPermissionActivity(SetupPermissionActivity setupPermissionActivity) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // This is the same kind of factory the fragments get, so an activity and its fragments
            // draw on one map of view model providers.
            return internalFactoryFactory();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The builder only null-checks the fragment. Every build returns a new FragmentCImpl,
            // which needs nothing from the fragment to inject it.
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentCImpl build() {
                    return new FragmentCImpl();
                }
            };
        }
    }

    /**
     * Sets fragment fields straight from the shared objects; most of its inject methods set
     * nothing.
     */
    public final class FragmentCImpl extends App_HiltComponents$FragmentC {
        /** Injects a fragment whose base has no injector of its own. */
        public void injectFragment(Fragment fragment) {
            // The first matching type wins. The message details, messages, FAQ, pick-number and
            // create-number fragments are not in this chain, so for them only their own named
            // inject methods apply.
            if (fragment instanceof LoginFragment) injectLoginFragment((LoginFragment) fragment);
            else if (fragment instanceof RegisterFragment) injectRegisterFragment((RegisterFragment) fragment);
            else if (fragment instanceof ResetPasswordFragment) injectResetPasswordFragment((ResetPasswordFragment) fragment);
            else if (fragment instanceof ChangePasswordFragment) injectChangePasswordFragment((ChangePasswordFragment) fragment);
            else if (fragment instanceof NumbersFragment) injectNumbersFragment((NumbersFragment) fragment);
            else if (fragment instanceof CallsFragment) injectCallsFragment((CallsFragment) fragment);
            else if (fragment instanceof NewCallFragment) injectNewCallFragment((NewCallFragment) fragment);
            else if (fragment instanceof RequestContactFragment) injectRequestContactFragment((RequestContactFragment) fragment);
            else if (fragment instanceof SendMessageFragment) injectSendMessageFragment((SendMessageFragment) fragment);
            else if (fragment instanceof VoiceMailsFragment) injectVoiceMailsFragment((VoiceMailsFragment) fragment);
            else if (fragment instanceof SettingsFragment) injectSettingsFragment((SettingsFragment) fragment);
            else if (fragment instanceof LeaveFeedbackFragment) injectLeaveFeedbackFragment((LeaveFeedbackFragment) fragment);
            else if (fragment instanceof IdentityVerificationFragment) injectIdentityVerificationFragment((IdentityVerificationFragment) fragment);
            else if (fragment instanceof PermissionSettingsFragment) injectPermissionSettingsFragment((PermissionSettingsFragment) fragment);
            else if (fragment instanceof PremiumAccountFragment) injectPremiumAccountFragment((PremiumAccountFragment) fragment);
            else if (fragment instanceof WebViewFragment) injectWebViewFragment((WebViewFragment) fragment);
            else if (fragment instanceof RemoteConfigFragment) injectRemoteConfigFragment((RemoteConfigFragment) fragment);
        }

        /**
         * Empty methods, here and below, leave their fragment with nothing set by this component.
         */
        @Override
        public void injectMessageDetailsFragment(MessageDetailsFragment messageDetailsFragment) {
        }

        @Override
        public void injectMessagesFragment(MessagesFragment messagesFragment) {
        }

        @Override
        public void injectRequestContactFragment(RequestContactFragment requestContactFragment) {
        }

        @Override
        public void injectSendMessageFragment(SendMessageFragment sendMessageFragment) {
        }

        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
        }

        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
            // The login fragment gets the shared LocalRepository, the same instance its view model
            // receives.
            loginFragment.localRepository = localRepository();
        }

        @Override
        public void injectRegisterFragment(RegisterFragment registerFragment) {
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
        }

        @Override
        public void injectNewCallFragment(NewCallFragment newCallFragment) {
        }

        @Override
        public void injectCallsFragment(CallsFragment callsFragment) {
        }

        @Override
        public void injectNumbersFragment(NumbersFragment numbersFragment) {
        }

        @Override
        public void injectPickNumberFragment(PickNumberFragment pickNumberFragment) {
        }

        @Override
        public void injectPickColorFragment(PickColorFragment pickColorFragment) {
        }

        @Override
        public void injectTimeRangeFragment(TimeRangeFragment timeRangeFragment) {
        }

        @Override
        public void injectCaptchaFragment(CaptchaFragment captchaFragment) {
        }

        @Override
        public void injectEditNumberFragment(EditNumberFragment editNumberFragment) {
        }

        @Override
        public void injectMarketingFragment(MarketingFragment marketingFragment) {
        }

        @Override
        public void injectTermsFragment(TermsFragment termsFragment) {
        }

        @Override
        public void injectActiveDaysFragment(ActiveDaysFragment activeDaysFragment) {
        }

        @Override
        public void injectCreateNumberFragment(CreateNumberFragment createNumberFragment) {
            // Only this create-number fragment gets the shared LocalRepository; its sibling
            // screens get nothing.
            createNumberFragment.localRepository = localRepository();
        }

        @Override
        public void injectFaqFragment(FaqFragment faqFragment) {
        }

        @Override
        public void injectPremiumAccountFragment(PremiumAccountFragment premiumAccountFragment) {
        }

        @Override
        public void injectIdentityVerificationFragment(IdentityVerificationFragment identityVerificationFragment) {
        }

        @Override
        public void injectPermissionSettingsFragment(PermissionSettingsFragment permissionSettingsFragment) {
        }

        @Override
        public void injectLeaveFeedbackFragment(LeaveFeedbackFragment leaveFeedbackFragment) {
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
            // The settings fragment gets the same shared repository.
            settingsFragment.localRepository = localRepository();
        }

        @Override
        public void injectWebViewFragment(WebViewFragment webViewFragment) {
        }

        @Override
        public void injectRemoteConfigFragment(RemoteConfigFragment remoteConfigFragment) {
            // This is the only fragment given the shared RemoteService and ApiCallUseCase directly
            // rather than through a view model.
            remoteConfigFragment.remoteService = remoteService();
            remoteConfigFragment.apiCallUseCase = apiCallUseCase();
        }

        @Override
        public void injectVoiceMailsFragment(VoiceMailsFragment voiceMailsFragment) {
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }
    }

    /**
     * It is inner, so it reads the outer viewModels. Implementing ComponentEntryPoint lets Hilt's
     * EntryPoints accept it as a component and cast it to ViewModelFactoriesEntryPoint.
     */
    final class ViewModelC implements dagger.hilt.android.components.ViewModelComponent, ComponentEntryPoint, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Returns the map itself, not a copy, so every view model component sees the same
            // providers.
            return viewModels;
        }
    }

    /**
     * A new one is built per service by serviceComponentBuilder, and it holds no state of its own.
     */
    final class ServiceC extends App_HiltComponents$ServiceC {
        @Override
        public void injectFirebaseMessagingService(FirebaseMessagingService firebaseMessagingService) {
            // Each injection makes a new SendFcmTokenUseCase but sets the same shared
            // LocalRepository.
            firebaseMessagingService.sendFcmTokenUseCase = new SendFcmTokenUseCase(remoteService(), apiCallUseCase());
            firebaseMessagingService.localRepository = localRepository();
        }
    }
}
