/*
 * Defines the activity-retained component type, joining Hilt's retained component with entry
 * points for building activity components and reaching the retained lifecycle.
 */
package pl.rs.sip.softphone.newapp;

import components.ActivityRetainedComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import entrypoints.ComponentEntryPoint;

public abstract class App_HiltComponents$ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityRetainedComponent, ComponentEntryPoint {
}
