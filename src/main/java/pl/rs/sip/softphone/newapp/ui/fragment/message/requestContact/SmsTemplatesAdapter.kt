/*
 * Lists the templates with one radio button each and keeps the chosen index in selectedPosition.
 * Rows are bound with a click listener from another package, and currentTemplate reads the choice
 * back by index.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemSmsTemplateBinding
import pl.rs.sip.softphone.newapp.model.message.GetSmsTemplatesResponseModel.SmsTemplate
import ui.adapters.AdapterClickListener

/** Single choice of the contact-request SMS templates. */
class SmsTemplatesAdapter : RecyclerView.Adapter<SmsTemplatesAdapter.ViewHolder>() {
    private val templates = mutableListOf<SmsTemplate>()
    /**
     * Starts as RecyclerView.NO_POSITION, and replace does not reset it. After a new list, the
     * same index may name another template or, past the end, none.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    /** The chosen template's key and text; both null until one is chosen. */
    val currentTemplate: Pair<Int?, String?>
        get() = templates.getOrNull(selectedPosition).let { it?.id to it?.text }

    @SuppressLint("NotifyDataSetChanged")
    fun replace(list: List<SmsTemplate>) {
        templates.clear()
        templates.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = templates.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemSmsTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textTemplate.text = templates[position].text
        holder.binding.radioSelected.isChecked = selectedPosition == position
        holder.binding.root.setOnClickListener(AdapterClickListener(this, holder, 1))
    }

    class ViewHolder(val binding: ItemSmsTemplateBinding) : RecyclerView.ViewHolder(binding.root)
}
