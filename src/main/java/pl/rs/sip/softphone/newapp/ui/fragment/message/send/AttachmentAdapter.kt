/*
 * Holds the picked images as Attachment objects and shows each bitmap in a row. add and clean
 * change the list and rebind everything, and sizeInKb lets the screens ask for a total that
 * includes a candidate image.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.send

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemAttachmentBinding
import pl.rs.sip.softphone.newapp.model.adapter.Attachment
import adapter.listeners.AdapterItemClickListener
import pl.rs.sip.softphone.newapp.utility.BitmapUtils

/** The images picked for an MMS. */
class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.ViewHolder>() {
    val list = mutableListOf<Attachment>()

    /** Kilobytes of the picked images with [extra] added. */
    fun sizeInKb(extra: Attachment?): Int = (list + listOfNotNull(extra)).sumOf { it.bitmap?.let(BitmapUtils::sizeInKb) ?: 0 }
    var onItemClick: ((Attachment) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun add(attachment: Attachment) {
        list.add(attachment)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clean() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.imageAttachment.setImageBitmap(list[position].bitmap)
        // The position is captured at bind time; because add and clean rebind every row, it stays
        // in step with the list.
        holder.binding.root.setOnClickListener(AdapterItemClickListener(this, position, 1))
    }

    class ViewHolder(val binding: ItemAttachmentBinding) : RecyclerView.ViewHolder(binding.root)
}
