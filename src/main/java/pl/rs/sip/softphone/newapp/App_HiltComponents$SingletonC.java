/*
 * Defines the root component type. Hilt_App casts it to App_GeneratedInjector to inject the
 * application, and it exposes builder entry points for the activity-retained and service
 * components below it.
 */
package pl.rs.sip.softphone.newapp;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import entrypoints.ComponentEntryPoint;

public abstract class App_HiltComponents$SingletonC implements App_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, ComponentEntryPoint {
}
