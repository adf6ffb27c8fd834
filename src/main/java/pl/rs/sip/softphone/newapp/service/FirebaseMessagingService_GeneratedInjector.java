/*
 * Declares the call through which a component fills this service's fields.
 */
package pl.rs.sip.softphone.newapp.service;

public interface FirebaseMessagingService_GeneratedInjector {
    void injectFirebaseMessagingService(FirebaseMessagingService firebaseMessagingService);
}
