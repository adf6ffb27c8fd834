/*
 * Places an outgoing call. It decodes the CallModel from the JSON extra and shows its number. It
 * then asks the backend through CallStartUseCase and creates the SIP client only on success; a
 * failure shows the result's failure message instead. The request runs in lifecycleScope, so it is
 * cancelled when the activity is destroyed.
 */
package pl.rs.sip.softphone.newapp.ui.activity.ongoingCall

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.data.LocalRepository
import pl.rs.sip.softphone.newapp.databinding.ActivityOngoingCallBinding
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.logic.calls.CallStartUseCase
import pl.rs.sip.softphone.newapp.model.calls.CallModel
import pl.rs.sip.softphone.newapp.model.calls.CallStartRequestModel
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import sip.SipClient

/** An outgoing call (extra "callModel", JSON): the backend records it, the SIP client places it. */
class OngoingCallActivity : BaseActivity() {
    lateinit var callStartUseCase: CallStartUseCase
    lateinit var localRepository: LocalRepository
    lateinit var binding: ActivityOngoingCallBinding
    var sipClient: SipClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOngoingCallBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val callModel = Gson().fromJson(intent.getStringExtra("callModel"), CallModel::class.java)
        binding.textNumber.text = callModel.number
        binding.buttonHangup.setOnClickListener {
            // The client is still null until the backend has answered with success, so before that
            // only the screen closes.
            sipClient?.hangup()
            finish()
        }
        lifecycleScope.launch {
            when (val result = callStartUseCase(localRepository.token ?: "", CallStartRequestModel(callModel.numberId, callModel.number))) {
                is ResultWrapper.Success -> sipClient = SipClient(callModel.number, false).apply {
                    setListener { binding.textState.setText(R.string.calls_state_ended) }
                    // Shows connected as soon as the client is created, without waiting for a
                    // callback.
                    binding.textState.setText(R.string.calls_state_connected)
                }
                else -> binding.textState.text = result.failureMessage
            }
        }
    }
}
