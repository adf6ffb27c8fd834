/*
 * Fills one FAQ row with its question and sets the divider GONE on the last row or VISIBLE
 * otherwise, so a recycled row never keeps a stale hidden divider.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemFaqBinding
import pl.rs.sip.softphone.newapp.model.faq.FaqItem

class FaqViewHolder(val binding: ItemFaqBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: FaqItem, isLast: Boolean) {
        binding.apply {
            questionText.text = item.question
            divider.root.visibility = if (isLast) View.GONE else View.VISIBLE
        }
    }
}
