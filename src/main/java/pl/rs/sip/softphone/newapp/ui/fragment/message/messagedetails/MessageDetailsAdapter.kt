/*
 * Renders a conversation as incoming or outgoing rows, chosen by Message.outgoing, each with
 * optional body text, Glide-loaded image attachments and a multi-select checkbox. The adapter
 * keeps its own list, but edit mode and selection are flags on the shared Message objects.
 * showEditMode and checkAll change those flags in place and redraw, and selectedItemIds reads them
 * back. Both holders share addImages, which aligns images START for incoming rows and END for
 * outgoing rows.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import messagedetails.listeners.DialogActionListener
import messagedetails.listeners.MessageSelectListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ItemMessageDetailsIngoingBinding
import pl.rs.sip.softphone.newapp.databinding.ItemMessageDetailsOutgoingBinding
import pl.rs.sip.softphone.newapp.model.message.GetAllSmsResponseModel
import pl.rs.sip.softphone.newapp.model.message.Message
import pl.rs.sip.softphone.newapp.utility.extensions.toDp

/**
 * Shows one conversation with incoming and outgoing rows, selection checkboxes and image
 * attachments; onItemClick receives the tapped image's URL.
 */
class MessageDetailsAdapter(
    val onItemClick: (adapter: MessageDetailsAdapter, imageUrl: String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateItems clears and refills this owned list rather than keeping the caller's list, though
     * the Message objects themselves are shared.
     */
    private var items: ArrayList<Message> = arrayListOf()

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<Message>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * A full redraw is needed because each holder reads isSelectableMode only when it is bound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showEditMode(selectable: Boolean) {
        items.forEach {
            it.isSelectableMode = selectable
        }
        notifyDataSetChanged()
    }

    /**
     * Ids are strings parsed to Int, and a selected message whose id isn't a valid Int is dropped,
     * e.g. selected ids "12" and "x" give [12].
     */
    val selectedItemIds: List<Int> get() =
        items.filter { it.isSelected }.map { it.id.toIntOrNull() }.filterNotNull()

    /**
     * Full links of every attachment, in message order and then attachment order; messages without
     * attachments add nothing.
     */
    fun getImageList(): List<String> =
        items.filter { it.attachment.isNotEmpty() }.flatMap { it.attachment }.map { it.imageFullLink }

    /**
     * Sets isSelected on every row whether or not edit mode is on.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun checkAll(selected: Boolean) {
        items.forEach {
            it.isSelected = selected
        }
        notifyDataSetChanged()
    }

    /**
     * Outgoing maps to 1 and everything else to 0; onCreateViewHolder throws for any other value.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].outgoing) VIEW_TYPE_OUTGOING_MESSAGE else VIEW_TYPE_INCOMING_MESSAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_INCOMING_MESSAGE -> MessageDetailIngoingViewHolder(
                ItemMessageDetailsIngoingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            VIEW_TYPE_OUTGOING_MESSAGE -> MessageDetailOutgoingViewHolder(
                ItemMessageDetailsOutgoingBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> throw ClassCastException("Unknown viewType $viewType")
        }

    /**
     * Dispatches by holder class, passing the adapter position on to each holder's checkbox
     * listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        when (holder) {
            is MessageDetailIngoingViewHolder -> {
                holder.bind(item, context, position)
            }
            is MessageDetailOutgoingViewHolder -> {
                holder.bind(item, context, position)
            }
        }
    }

    inner class MessageDetailIngoingViewHolder(val binding: ItemMessageDetailsIngoingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, context: Context, position: Int) {
            // Link detection is set before the text because TextView applies autoLinkMask when
            // text is assigned. The body view is hidden when the body is empty, so image-only
            // messages show no empty text.
            binding.contentView.apply {
                autoLinkMask = Linkify.ALL
                linksClickable = true
                movementMethod = LinkMovementMethod.getInstance()
                visibility = if (message.body.isNotEmpty()) View.VISIBLE else View.GONE
            }

            val hasImages = message.attachment.isNotEmpty()

            // Holders are recycled, so earlier image views must be removed; otherwise images from
            // previously bound messages would pile up.
            binding.imageLayout.apply {
                visibility = if (hasImages) View.VISIBLE else View.GONE
                removeAllViews()
            }

            if (hasImages) {
                addImages(
                    message.attachment,
                    binding.imageLayout,
                    context,
                    Gravity.START
                )
            }

            binding.contentView.text = message.body
            binding.dateView.text =
                binding.root.context.getString(R.string.date_formatted_message, message.createdAt)

            // The checkbox shows only in edit mode and mirrors the model's isSelected, so a
            // recycled holder never keeps another row's tick.
            binding.ingoingCheckBox.apply {
                visibility = if (message.isSelectableMode) View.VISIBLE else View.GONE
                isChecked = message.isSelected
                setOnClickListener(MessageSelectListener(message, this@MessageDetailIngoingViewHolder, this@MessageDetailsAdapter, position, 0))
            }
        }
    }

    /**
     * Adds one ImageView per attachment, in order. Each view starts at the attachment's width and
     * height converted by toDp, which reserves space while loading and keeps that size if loading
     * fails. Once Glide has the drawable, the view switches to WRAP_CONTENT.
     */
    private fun addImages(
        images: List<GetAllSmsResponseModel.MessageResponseModel.AttachmentMessage>,
        layout: LinearLayout,
        context: Context,
        gravity: Int,
    ) {
        images.forEach { image ->
            val imageView = ImageView(context)
            imageView.layoutParams = LinearLayout.LayoutParams(image.width.toDp(), image.height.toDp()).apply {
                this.gravity = gravity
            }
            // Lets the view keep the drawable's aspect ratio when its bounds scale it.
            imageView.adjustViewBounds = true

            Glide.with(context)
                .load(image.imageFullLink)
                .addListener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false leaves the failure to Glide's normal handling on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // New LayoutParams start without gravity, so the same gravity is applied
                        // again here.
                        imageView.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            this.gravity = gravity
                        }

                        // Returning false lets Glide still put the drawable into imageView.
                        return false
                    }
                })
                .into(imageView)
            imageView.setOnClickListener(DialogActionListener(1, this, image))
            layout.addView(imageView)
            layout.invalidate()
        }
    }

    inner class MessageDetailOutgoingViewHolder(val binding: ItemMessageDetailsOutgoingBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message, context: Context, position: Int) {
            // Unlike the incoming row, this hides cardView2 rather than contentView for an empty
            // body. Otherwise it follows the same link, image and checkbox rules.
            binding.dateView.text =
                binding.root.context.getString(R.string.date_formatted_message, message.createdAt)
            binding.contentView.apply {
                autoLinkMask = Linkify.ALL
                linksClickable = true
                movementMethod = LinkMovementMethod.getInstance()
            }
            binding.cardView2.visibility = if (message.body.isNotEmpty()) View.VISIBLE else View.GONE
            binding.contentView.text = message.body

            val hasImages = message.attachment.isNotEmpty()

            binding.imageLayout.apply {
                visibility = if (hasImages) View.VISIBLE else View.GONE
                removeAllViews()
            }

            if (hasImages) {
                addImages(
                    message.attachment,
                    binding.imageLayout,
                    context,
                    Gravity.END
                )
            }

            binding.outgoingCheckBox.apply {
                visibility = if (message.isSelectableMode) View.VISIBLE else View.GONE
                isChecked = message.isSelected
                setOnClickListener(MessageSelectListener(message, this@MessageDetailOutgoingViewHolder, this@MessageDetailsAdapter, position, 1))
            }
        }
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_INCOMING_MESSAGE = 0
        private const val VIEW_TYPE_OUTGOING_MESSAGE = 1
    }
}
