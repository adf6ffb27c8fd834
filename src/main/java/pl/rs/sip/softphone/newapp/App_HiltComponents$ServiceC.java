/*
 * Defines the service-level component type, which injects the messaging service through its
 * injector interface.
 */
package pl.rs.sip.softphone.newapp;

import components.ServiceComponent;

import entrypoints.ComponentEntryPoint;

import pl.rs.sip.softphone.newapp.service.FirebaseMessagingService_GeneratedInjector;

public abstract class App_HiltComponents$ServiceC implements FirebaseMessagingService_GeneratedInjector, ServiceComponent, ComponentEntryPoint {
}
