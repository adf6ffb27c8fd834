/*
 * Gathers the activities' injector interfaces, Hilt's activity component and its entry-point
 * interfaces into one abstract activity-level type. A single concrete component can then inject
 * those activities and hand out view-model factories and fragment component builders.
 */
package pl.rs.sip.softphone.newapp;

import components.ActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import entrypoints.ComponentEntryPoint;

import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.SplashActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.auth.AuthActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.onboarding.OnBoardingActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.ongoingCall.OngoingCallActivity_GeneratedInjector;
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity_GeneratedInjector;

/**
 * The body is empty, so every method comes from the listed interfaces. An activity that needs
 * injection must have its injector interface added here, and any concrete subclass must implement
 * each inherited method.
 */
public abstract class App_HiltComponents$ActivityC implements SplashActivity_GeneratedInjector, NavigationActivity_GeneratedInjector, AuthActivity_GeneratedInjector, OnBoardingActivity_GeneratedInjector, IngoingCallActivity_GeneratedInjector, OngoingCallActivity_GeneratedInjector, SetupPermissionActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ComponentEntryPoint {
}
