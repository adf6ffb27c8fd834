/*
 * Drives the incoming-call screen. It shows ringing at once, then either starts the SIP client if
 * the microphone is granted or shows a dialog whose button asks for it. The request's result goes
 * to ActivityResultHandler together with startSip. The client's state callbacks update the text
 * and buttons on the main thread, and ENDED runs onCallEnded. Speaker and mute are LiveData whose
 * observers set the button texts.
 */
package pl.rs.sip.softphone.newapp.ui.activity.ingoingCall

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.ui.ingoingcall.ActivityResultHandler
import app.ui.ingoingcall.BackPressRunnable
import app.ui.ingoingcall.CallActionClickListener
import app.ui.ingoingcall.MuteClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ActivityIngoingCallBinding
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.dialog.AppDialog
import sip.SipClient

/**
 * An incoming call (opened by a push, extra "caller"): answer or reject it, then speaker, mute and
 * hang up. Without the microphone permission the app's dialog asks for it first.
 */
class IngoingCallActivity : BaseActivity() {
    lateinit var binding: ActivityIngoingCallBinding
    var sipClient: SipClient? = null
    val speakerState = MutableLiveData(false)
    val muteState = MutableLiveData(false)
    /**
     * Registered as a field so that it exists before the activity starts, as the result API
     * requires.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        ActivityResultHandler(this) { startSip() }.onActivityResult(it)
    }
    /**
     * A Lazy, so the dialog is built only when the permission is missing.
     */
    val appDialog = lazy {
        AppDialog(this, getString(R.string.permission_audio)).apply {
            setOnPrimaryButtonClickListener { permissionLauncher.launch(Manifest.permission.RECORD_AUDIO) }
        }
    }
    /**
     * Guards onCallEnded so the end is shown and the close is scheduled at most once.
     */
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIngoingCallBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.textCaller.text = intent.getStringExtra("caller")
        // All four call buttons share one listener class and are told apart by the codes 0 to 3.
        binding.buttonSpeaker.setOnClickListener(CallActionClickListener(this, 0))
        binding.buttonAnswer.setOnClickListener(CallActionClickListener(this, 1))
        binding.buttonReject.setOnClickListener(CallActionClickListener(this, 2))
        binding.buttonHangup.setOnClickListener(CallActionClickListener(this, 3))
        speakerState.observe(this) { on ->
            binding.buttonSpeaker.setText(if (on) R.string.calls_speaker_on else R.string.calls_speaker_off)
        }
        muteState.observe(this) { muted ->
            binding.buttonMute.setText(if (muted) R.string.calls_muted else R.string.calls_unmuted)
            // Re-registered on each change, so the listener always holds the current muted value.
            binding.buttonMute.setOnClickListener(MuteClickListener(this, muted))
        }
        // Shows ringing with answer and reject before the client exists, while the permission may
        // still be pending.
        showState(SipClient.State.RINGING)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) startSip()
        else appDialog.value.show()
    }

    /** Takes the call into the SIP client; its state changes drive the screen. */
    private fun startSip() {
        sipClient = SipClient(intent.getStringExtra("caller") ?: "", true).apply {
            // runOnUiThread keeps view changes on the main thread, whatever thread the client
            // calls from.
            setListener { state -> runOnUiThread { if (state == SipClient.State.ENDED) onCallEnded() else showState(state) } }
        }
    }

    private fun showState(state: SipClient.State) {
        binding.textState.setText(
            when (state) {
                SipClient.State.RINGING -> R.string.calls_state_ringing
                SipClient.State.CONNECTED -> R.string.calls_state_connected
                SipClient.State.ENDED -> R.string.calls_state_ended
            }
        )
        // RINGING shows answer and reject, CONNECTED shows only hang up, and ENDED shows none of
        // the three. Speaker and mute are left as they are.
        val ringing = state == SipClient.State.RINGING
        binding.buttonAnswer.visibility = if (ringing) View.VISIBLE else View.GONE
        binding.buttonReject.visibility = if (ringing) View.VISIBLE else View.GONE
        binding.buttonHangup.visibility = if (state == SipClient.State.CONNECTED) View.VISIBLE else View.GONE
    }

    /** Shows the end of the call and closes the screen a moment later. */
    fun onCallEnded() {
        if (ended) return
        ended = true
        showState(SipClient.State.ENDED)
        // The BackPressRunnable for this activity runs on the main looper 1500 ms later, so the
        // ended state stays visible until then.
        Handler(Looper.getMainLooper()).postDelayed(BackPressRunnable(this), 1500)
    }
}
