/*
 * Handles row clicks for two list adapters, chosen by kind. Kind 0 treats the adapter and holder
 * as the phone-number list, and any other kind treats them as the voicemail list. The casts are
 * unchecked, so pairing a kind with the wrong adapter throws ClassCastException.
 */
package listeners

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact.PhoneNumbersAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters.VoiceMailAdapter
import pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters.VoiceMailViewHolder

class ItemClickListener(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val holder: RecyclerView.ViewHolder,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Phone number row: report the selection and mark it as selected
            0 -> {
                val phoneAdapter = adapter as PhoneNumbersAdapter
                val phoneHolder = holder as PhoneNumbersAdapter.ViewHolder
                phoneAdapter.onSelectedListener?.let { listener ->
                    listener.invoke(phoneAdapter.phoneNumbers[position])
                }
                // Stores the holder's current adapter position, which can differ from the captured
                // position after list changes, then rebinds all rows.
                phoneAdapter.selectedPosition = phoneHolder.adapterPosition
                phoneAdapter.notifyDataSetChanged()
            }

            // Voicemail row: load the track if missing and expand the player
            else -> {
                val mailAdapter = adapter as VoiceMailAdapter
                val mailHolder = holder as VoiceMailViewHolder
                // An empty track asks the listener to fetch it; the player is shown either way.
                if ((mailAdapter.mails[position].track.isEmpty())) {
                    mailAdapter.trackListener.invoke(mailAdapter.mails[position])
                }
                mailHolder.binding.player.isVisible = true
                mailAdapter.mails[position].isExpanded = true
            }
        }
    }

}
