/*
 * Keeps its rows in the public items list and draws each one into an ItemNumberBinding. replace
 * swaps the whole list and redraws every row. A tap on a row goes to an AdapterItemClickListener
 * that holds this adapter and the row's position.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ItemNumberBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import adapter.listeners.AdapterItemClickListener

/** The rows of My numbers: colour, number, name and validity; a tap hands the number to [onItemClick]. */
class NumberAdapter(val onItemClick: (NumberAdapter, PhoneNumberModel) -> Unit) :
    RecyclerView.Adapter<NumberAdapter.ViewHolder>() {
    val items = mutableListOf<PhoneNumberModel>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            imageColor.setBackgroundColor(item.color)
            textPhoneNumber.text = item.phoneNumber
            textName.text = item.name
            textValidUntil.text = root.context.getString(R.string.num_valid_until, item.validUntil)
            // The position is fixed when the row is bound. Because replace's notifyDataSetChanged
            // rebinds every row, each listener's position stays in step with the current list.
            root.setOnClickListener(AdapterItemClickListener(this@NumberAdapter, position, 2))
        }
    }

    /**
     * The list is cleared before adding, so an empty list leaves no rows. The full-data
     * notification makes every visible row bind again.
     */
    fun replace(list: List<PhoneNumberModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemNumberBinding) : RecyclerView.ViewHolder(binding.root)
}
