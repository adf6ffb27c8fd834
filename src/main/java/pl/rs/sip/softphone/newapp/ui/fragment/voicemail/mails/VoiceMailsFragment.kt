/*
 * Shows the voicemail list in a RecyclerView and fetches recordings on demand through the
 * activity-scoped VoiceMailViewModel. Every player is paused when the screen leaves the
 * foreground. The view model's three LiveData feed the adapter's rows, the fetched recording and
 * the error messages.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import pl.rs.sip.softphone.newapp.databinding.FragmentVoiceMailsBinding
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.VoiceMailViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters.VoiceMailAdapter

/** The voicemails of the user's numbers; a row expands into its player. */
class VoiceMailsFragment : HiltFragment<FragmentVoiceMailsBinding>(FragmentVoiceMailsBinding::inflate) {
    /**
     * Shared with the activity, so a player's delete action, which looks the view model up by
     * activity, updates this same list.
     */
    private val viewModel: VoiceMailViewModel by activityViewModels()
    private var adapter: VoiceMailAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = VoiceMailAdapter(requireContext(), viewLifecycleOwner, requireActivity(), ::copyNumber) { viewModel.getTrack(it) }
        this.adapter = adapter
        binding?.recyclerView?.adapter = adapter
        viewModel.voiceMails.observe(viewLifecycleOwner) { adapter.replace(it) }
        viewModel.track.observe(viewLifecycleOwner) { (filename, track) -> adapter.setTrack(filename, track) }
        viewModel.message.observe(viewLifecycleOwner) { showMessage(it) }
        // Requested on every view creation, so returning to the screen reloads the list.
        viewModel.getVoiceMails()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pauseAllPlayer()
    }

    private fun copyNumber(number: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The number serves as both the clip's label and its text.
        clipboard.setPrimaryClip(ClipData.newPlainText(number, number))
    }
}
