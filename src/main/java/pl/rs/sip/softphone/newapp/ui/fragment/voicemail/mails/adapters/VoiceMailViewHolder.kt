/*
 * Fills one voicemail row from a VoiceMail: the formatted number, the date and time texts, the
 * fixed icon and the row's player panel. bind gives the panel the activity and lifecycle owner,
 * then stores the panel in item.player, which is how the adapter's setTrack, stopAllPlayer and
 * pauseAllPlayer reach each mail's player.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ItemVoiceMailBinding
import pl.rs.sip.softphone.newapp.model.voicemail.VoiceMail
import pl.rs.sip.softphone.newapp.utility.extensions.asPhoneNumberPermanently
import pl.rs.sip.softphone.newapp.utility.extensions.isToday

class VoiceMailViewHolder(val binding: ItemVoiceMailBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VoiceMail, lifecycleOwner: LifecycleOwner, activity: ComponentActivity) {
        binding.textPhone.text = asPhoneNumberPermanently(item.from)

        binding.textDate.text =
            binding.textDate.context.getString(
                if (item.date?.isToday() == true) R.string.date_formatted_today
                else R.string.date_formatted_date, item.date
            )
        // The time text always uses the today format, so it is hidden when the date is today,
        // because textDate already shows that format then; a null date fails the isToday check, so
        // textDate gets the date format and the time stays visible.
        binding.textTime.text =
            binding.root.context.getString(
                R.string.date_formatted_today,
                item.date
            )

        binding.textTime.visibility = if (item.date?.isToday() == true) View.INVISIBLE else View.VISIBLE
        binding.imageVoiceMail.setImageDrawable(
            ContextCompat.getDrawable(
                binding.root.context,
                R.drawable.ic_voicemail_blue
            )
        )

        binding.player.activity = activity
        binding.player.lifecycleOwner = lifecycleOwner
        item.player = binding.player
    }
}
