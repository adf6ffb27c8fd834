/*
 * Handles push traffic. A data message whose type is "call" starts the incoming-call screen with
 * the caller taken from the same data. A refreshed push token is sent to the backend under the
 * stored session token.
 */
package pl.rs.sip.softphone.newapp.service

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.managers.ServiceComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.logic.calls.SendFcmTokenUseCase
import pl.rs.sip.softphone.newapp.model.calls.FcmTokenRequestModel
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity

/**
 * The app's push receiver: a push of type "call" (data "type", "caller") opens the incoming-call
 * screen; a new push token goes to the backend for the signed-in user.
 */
class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {
    lateinit var sendFcmTokenUseCase: SendFcmTokenUseCase
    lateinit var localRepository: LocalRepository

    /**
     * Injection runs before super.onCreate, so the lateinit fields are set before any messaging
     * callback uses them.
     */
    override fun onCreate() {
        (ServiceComponentManager(this).generatedComponent() as FirebaseMessagingService_GeneratedInjector)
            .injectFirebaseMessagingService(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages of any other type, or with no type, are ignored.
        if (message.data["type"] == "call") {
            // A service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            startActivity(
                Intent(this, IngoingCallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("caller", message.data["caller"])
            )
        }
    }

    override fun onNewToken(token: String) {
        // With no stored session, the new token is not sent at all.
        val session = localRepository.token ?: return
        CoroutineScope(Dispatchers.IO).launch { sendFcmTokenUseCase(session, FcmTokenRequestModel(token)) }
    }
}
