/*
 * Shows a fixed list of Day items as check boxes, each bound to a DayCheckListener that is given
 * the adapter and the row position.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import days.listeners.DayCheckListener
import pl.rs.sip.softphone.newapp.databinding.ItemDayBinding
import pl.rs.sip.softphone.newapp.model.numbers.Day

/** The weekdays, each with a check box; a change is handed to [onDayChecked]. */
class DaysAdapter(val days: List<Day>, val onDayChecked: (Day) -> Unit) : RecyclerView.Adapter<DaysAdapter.ViewHolder>() {

    override fun getItemCount(): Int = days.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding.checkDay) {
            // A recycled check box still carries the previous row's listener. Clearing it before
            // isChecked is set stops that listener from reporting a change the user never made,
            // and the new listener is attached only once the state is in place.
            setOnCheckedChangeListener(null)
            text = days[position].name
            isChecked = days[position].isChecked
            setOnCheckedChangeListener(DayCheckListener(this@DaysAdapter, position))
        }
    }

    class ViewHolder(val binding: ItemDayBinding) : RecyclerView.ViewHolder(binding.root)
}
