/*
 * Tests the incoming-call path from end to end under Robolectric. A push intent goes through
 * FcmBroadcastProcessor, the FirebaseMessagingService it starts is built and run, and the activity
 * that service starts is built from that same intent. incomingCall relies on deliver having run
 * first, because the activity intent is taken from the application's queue of started activities,
 * which the service fills. The tests then press the IngoingCallActivity buttons and check the
 * state text, the sipClient's speaker and mute flags, and that the screen finishes two seconds
 * after the call ends.
 */
package pl.rs.sip.softphone.newapp.ui.calls

import android.Manifest
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.FcmBroadcastProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.service.FirebaseMessagingService
import pl.rs.sip.softphone.newapp.ui.activity.ingoingCall.IngoingCallActivity
import java.time.Duration
import pl.rs.sip.softphone.newapp.ui.waitFor
import pl.rs.sip.softphone.newapp.ui.signIn
import pl.rs.sip.softphone.newapp.ui.idle
import pl.rs.sip.softphone.newapp.ui.latestDialog

@RunWith(RobolectricTestRunner::class)
class IngoingCallTest {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Hands [push] to the FCM library as the device's push channel does for a high-priority push;
     * the library starts the service that the manifest's MESSAGING_EVENT filter names, which then
     * gets the push.
     */
    private fun deliver(push: Intent) {
        // FLAG_RECEIVER_FOREGROUND marks the push as a high-priority delivery before the FCM
        // processor handles it.
        FcmBroadcastProcessor(app).process(push.addFlags(Intent.FLAG_RECEIVER_FOREGROUND))
        // The test polls because the processor does not start the service synchronously.
        waitFor("the started push service") { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        assertEquals(FirebaseMessagingService::class.java.name, start.component?.className)
        // startCommand(0, 1) passes flags 0 and start id 1, so the service handles the push once.
        Robolectric.buildService(FirebaseMessagingService::class.java, start).create().startCommand(0, 1)
    }

    /** The incoming-call screen as a call push opens it. */
    private fun incomingCall(): IngoingCallActivity {
        // The service turns a RECEIVE intent with type "call" and a caller extra into the
        // incoming-call screen.
        deliver(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "call").putExtra("caller", "+48600111222"))
        waitFor("the incoming-call screen") { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(IngoingCallActivity::class.java.name, intent.component?.className)
        assertEquals("+48600111222", intent.getStringExtra("caller"))
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and any permission dialog exist before the test touches them.
        return Robolectric.buildActivity(IngoingCallActivity::class.java, intent).setup().get()
    }

    @Test
    fun aNewPushTokenIsSentForTheSignedInUser() {
        signIn("carol@example.com", "carol-pass")
        deliver(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "device-token-1"))
        // Polls until the stored deviceToken matches, because the token reaches the backend
        // asynchronously.
        waitFor("the stored token") { TestBackend.backend.userRecord("carol@example.com")["deviceToken"]?.asString == "device-token-1" }
    }

    @Test
    fun answerSpeakerMuteAndHangUpShowOnTheScreenWhichThenCloses() {
        // The microphone is granted before the push, so the screen goes straight to ringing and no
        // permission dialog appears.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = incomingCall()
        val b = activity.binding
        assertEquals(activity.getString(R.string.calls_state_ringing), b.textState.text)
        b.buttonAnswer.performClick()
        assertEquals(activity.getString(R.string.calls_state_connected), b.textState.text)
        b.buttonSpeaker.performClick()
        b.buttonMute.performClick()
        // idle drains the main looper so the button labels set after the speaker and mute changes
        // are visible.
        idle()
        assertEquals(activity.getString(R.string.calls_speaker_on), b.buttonSpeaker.text)
        assertEquals(activity.getString(R.string.calls_muted), b.buttonMute.text)
        // Both flags are read from the sipClient itself, so the real call state is checked and not
        // only the labels.
        assertTrue(activity.sipClient!!.IsLoudspeaker() && activity.sipClient!!.isMuted)
        b.buttonMute.performClick()
        idle()
        assertEquals(activity.getString(R.string.calls_unmuted), b.buttonMute.text)
        assertFalse(activity.sipClient!!.isMuted)
        b.buttonHangup.performClick()
        assertEquals(activity.getString(R.string.calls_state_ended), b.textState.text)
        // Advancing the main looper by two seconds runs the delayed close after the call ends, and
        // isFinishing then shows that finish() was called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rejectingEndsTheCallAndClosesTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = incomingCall()
        activity.binding.buttonReject.performClick()
        assertEquals(activity.getString(R.string.calls_state_ended), activity.binding.textState.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheMicrophoneTheAppDialogAsksForItBeforeTheCallIsTaken() {
        // No microphone permission is granted here, so the screen shows the app's own dialog and
        // has no sipClient until the permission result arrives.
        val activity = incomingCall()
        val dialog = latestDialog()
        assertTrue(dialog.isShowing)
        assertNull(activity.sipClient)
        dialog.findViewById<android.view.View>(R.id.buttonOk).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Grant result 0 is PERMISSION_GRANTED; after it the dialog is closed and the call can be
        // answered.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertFalse(dialog.isShowing)
        assertEquals(activity.getString(R.string.calls_state_ringing), activity.binding.textState.text)
        activity.binding.buttonAnswer.performClick()
        assertEquals(activity.getString(R.string.calls_state_connected), activity.binding.textState.text)
    }
}
