/*
 * Lists phone numbers as single-choice radio rows. The choice is held only as selectedPosition, an
 * index into phoneNumbers. replace and setSelectedPhone move that index and redraw every row. When
 * the list holds exactly one number, binding that row selects it and calls the listener. Row taps
 * go to ItemClickListener, which receives this adapter, the position, the holder and index 0.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.message.requestContact

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ItemClickListener
import pl.rs.sip.softphone.newapp.databinding.ItemPickNumberBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.utility.extensions.asPhoneNumber

class PhoneNumbersAdapter : RecyclerView.Adapter<PhoneNumbersAdapter.ViewHolder>() {

    val phoneNumbers = mutableListOf<PhoneNumberModel>()

    /**
     * NO_POSITION (-1) means nothing is chosen, and currentPhoneNumber then yields null.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    var onSelectedListener: ((PhoneNumberModel) -> Unit)? = null
        private set
    /**
     * getOrNull returns null for -1 or for any index past the end, so a stale position never
     * throws.
     */
    val currentPhoneNumber get() = phoneNumbers.getOrNull(selectedPosition)

    override fun getItemCount(): Int = phoneNumbers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.imageColor.setColorFilter(phoneNumbers[position].color)
        holder.binding.textPhoneNumber.text = phoneNumbers[position].phoneNumber.asPhoneNumber()
        holder.binding.textName.text = phoneNumbers[position].name
        // A single number is selected automatically
        if (phoneNumbers.size == 1 && position == 0) {
            onSelectedListener?.invoke(phoneNumbers[position])
            // This runs on every bind of the lone row, not only once, so the listener fires again
            // after each replace with a one-item list.
            selectedPosition = holder.adapterPosition
        }
        // notifyDataSetChanged rebinds every row, so each radio is recomputed here, which unchecks
        // the previous one.
        holder.binding.radioSelected.isChecked = (selectedPosition == holder.adapterPosition)

        holder.binding.root.setOnClickListener(ItemClickListener(this, position, holder, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPickNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun replace(list: List<PhoneNumberModel>) {
        // The chosen number stays chosen wherever it is in the new list, and none is if it is gone.
        val selected = currentPhoneNumber
        phoneNumbers.clear()
        phoneNumbers.addAll(list)
        // Yields -1 when no id matches. For example, the number with id 7 moving from index 0 to
        // index 2 leaves selectedPosition at 2.
        selectedPosition = phoneNumbers.indexOfFirst { it.id == selected?.id }
        notifyDataSetChanged()
    }

    fun setOnSelectedListener(onSelectedListener: (PhoneNumberModel) -> Unit) {
        this.onSelectedListener = onSelectedListener
    }

    fun setSelectedPhone(idPhone: Int) {
        // An unknown id changes nothing, with no callback and no redraw.
        phoneNumbers.find { num -> num.id == idPhone }?.let { phoneNumber ->
            val position = phoneNumbers.indexOf(phoneNumber)
            // The listener runs before selectedPosition is updated, so reading currentPhoneNumber
            // inside it still returns the old number.
            onSelectedListener?.invoke(phoneNumber)
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: ItemPickNumberBinding) : RecyclerView.ViewHolder(binding.root)
}
