/*
 * Lists FAQ questions in a RecyclerView and reports the tapped row's FaqItem through pickFaq.
 * replace swaps the whole list and redraws every row, and each bind tells the row whether it is
 * last so its divider can be hidden.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.faq.faq.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.databinding.ItemFaqBinding
import pl.rs.sip.softphone.newapp.model.faq.FaqItem

class FaqAdapter(context: Context, val pickFaq: (FaqItem) -> Unit) :
    RecyclerView.Adapter<FaqViewHolder>() {

    var items: ArrayList<FaqItem> = arrayListOf()

    override fun getItemCount() = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun replace(faq: List<FaqItem>) {
        items.clear()
        items.addAll(faq)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val layout = ItemFaqBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaqViewHolder(layout)
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        // The last-row flag compares ids, not positions, so any item sharing the last item's id
        // also hides its divider. An empty list binds no rows, so last() is never reached.
        holder.bind(items[position], items.last().id == items[position].id)
        holder.binding.container.setOnClickListener {
            pickFaq(items[position])
        }
    }
}
