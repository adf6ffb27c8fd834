/*
 * Loads the backend config once per view and shows it as text, one line per entry. The request
 * runs through apiCallUseCase on the IO dispatcher inside the view's lifecycle scope, so it is
 * cancelled when the view is destroyed. Both success and failure end up as the text of textConfig.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.api.RemoteService
import pl.rs.sip.softphone.newapp.databinding.FragmentRemoteConfigBinding
import pl.rs.sip.softphone.newapp.logic.api.ApiCallUseCase
import pl.rs.sip.softphone.newapp.logic.api.ResultWrapper
import pl.rs.sip.softphone.newapp.logic.api.failureMessage
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import facebook.callbacks.GroupClickListener

/**
 * The backend's config as the app gets it (GET api/config: each action's id). No route of the app
 * leads here. Its button is GroupClickListener's last kind, which calls onViewClicked.
 */
class RemoteConfigFragment : HiltFragment<FragmentRemoteConfigBinding>(FragmentRemoteConfigBinding::inflate) {
    /**
     * Both lateinit fields must be set before onViewCreated runs; reading either one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteService: RemoteService
    lateinit var apiCallUseCase: ApiCallUseCase

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonClose?.setOnClickListener(GroupClickListener(this, 11))
        viewLifecycleOwner.lifecycleScope.launch {
            // Entries are sorted by their value's id and printed as id, two spaces, then key. For
            // example, "call" with id 3 and "sms" with id 1 give "1  sms" then "3  call". Any
            // other result shows its failureMessage.
            val text = when (val result = apiCallUseCase(Dispatchers.IO) { remoteService.config() }) {
                is ResultWrapper.Success -> result.value.entries.sortedBy { it.value.id }.joinToString("\n") { "${it.value.id}  ${it.key}" }
                else -> result.failureMessage
            }
            binding?.textConfig?.text = text
        }
    }

    companion object {
        @JvmStatic
        fun onViewClicked(fragment: RemoteConfigFragment) = fragment.goBack()
    }
}
