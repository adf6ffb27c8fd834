package pl.rs.sip.softphone.newapp.ui.fragment.voicemail.mails.adapters

import adapter.listeners.AdapterItemClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemVoiceMailBinding
import pl.rs.sip.softphone.newapp.model.voicemail.VoiceMail

class VoiceMailAdapter(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val activity: ComponentActivity,
    val copyMessageListener: (phoneNumber: String) -> Unit,
    val trackListener: (mail: VoiceMail) -> Unit
) :
    ListAdapter<VoiceMail, VoiceMailViewHolder>(DiffCallback()) {

    /**
     * This list is what rows are drawn from; getItemCount and bind read it, not currentList.
     * replace prepends new filenames and drops entries missing from a later list.
     */
    var mails: ArrayList<VoiceMail> = ArrayList()

    override fun getItemId(position: Int): Long {
        //Return not null id to every item (int can not be null)
        return mails[position].hashCode().toLong()
    }

    override fun getItemCount() = mails.size

    override fun onBindViewHolder(holder: VoiceMailViewHolder, position: Int) {
        holder.bind(mails[position], lifecycleOwner, activity)
        // The click takes the row's position at click time (mails prepended since this bind move
        // it); it stops every player, flips isExpanded and reloads the track for the mail at that
        // position, loading it first if it is still empty.
        holder.binding.layoutVoiceMail.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            mails.let {
                stopAllPlayer()
                var isExpanded: Boolean = it[position].isExpanded
                // Change the state
                isExpanded = !isExpanded
                setTrack(it[position].filename, it[position].track)
                if (it[position].track.isEmpty()) trackListener(it[position])
                // Set the expanded state
                it[position].isExpanded = isExpanded

                // Notify the changes
                notifyItemChanged(position)
                notifyItemChanged(position)
                notifyItemChanged(position)
            }
        }

        val audioControlPanel = holder.binding.player
        // Set on every bind so a recycled view takes this mail's expanded state.
        audioControlPanel.visibility = if (mails[position].isExpanded) View.VISIBLE else View.GONE
        // A panel bound after the track arrived is set up here, so the player shown has the mail.
        if (mails[position].isExpanded && audioControlPanel.voiceMail !== mails[position]) audioControlPanel.initView(mails[position])
        holder.binding.imageCopy.setOnClickListener { view ->
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { AdapterItemClickListener(this, it, 3).onClick(view) }
        }
    }

    /**
     * Stores the track in the mail with the given file name, stops all players
     * and initialises the player of that mail.
     *
     * @param filename file name of the mail
     * @param track message file
     */
    fun setTrack(filename: String, track: List<Byte>) {
        // Only the first mail with this filename gets the track; if none match, nothing is stored
        // or initialised.
        val mail = mails.firstOrNull { it.filename == filename }
        mail?.let {
            it.track = track
        }
        // With no match the search value is -1, which is not in the list, so index stays -1 and no
        // player is touched.
        val index = mails.indexOf(mail ?: -1)
        stopAllPlayer()
        if (index > -1 && mail != null) {
            mails[index].player?.initView(mail)
        }
    }

    fun replace(list: List<VoiceMail>) {
        // The new rows are built apart: the rows read mails until the diff of the new list has been
        // dispatched, so getItemCount counts what the RecyclerView has been told of.
        val next = ArrayList(mails)
        // An empty list stops all players and drops every row.
        if (list.isEmpty()) {
            stopAllPlayer()
            mails.clear()
            submitList(null)
            return
        } else {
            // New mails are inserted at 0 one by one, so they end up reversed: mails [A] with list
            // [A,B,C] becomes [C,B,A].
            next.removeAll { mail -> list.none { it.filename == mail.filename } }
            val existingLinks = next.map { it.filename }
            list.forEach { mail ->
                if (existingLinks.contains(mail.filename).not())
                    next.add(0, mail)
            }
        }
        submitList(next.toList()) { mails = next }
    }

    fun pauseAllPlayer() {
        try {
            mails.forEach {
                it.player?.pausePlayer()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a mail matching both filename and numberId keeps playing. An exception from one player
     * ends the loop, so later players are not stopped.
     */
    fun stopAllPlayer(filename: String = "", numberId: Int = -1) {
        try {
            mails.forEach {
                if (it.filename == filename && it.numberId == numberId) {
                    //Skip if needed
                } else {
                    it.player?.stopPlayer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoiceMailViewHolder {
        return VoiceMailViewHolder(
            ItemVoiceMailBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    /**
     * Identity and contents both compare filename only, so a changed mail with the same filename
     * counts as unchanged.
     */
    class DiffCallback : DiffUtil.ItemCallback<VoiceMail>() {
        override fun areItemsTheSame(oldItem: VoiceMail, newItem: VoiceMail): Boolean {
            return oldItem.filename == newItem.filename
        }

        override fun areContentsTheSame(oldItem: VoiceMail, newItem: VoiceMail): Boolean {
            return oldItem.filename == newItem.filename
        }
    }
}
