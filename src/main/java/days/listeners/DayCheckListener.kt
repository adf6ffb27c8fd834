/*
 * Per-row checkbox listener: it writes the new checked state into the adapter's day at its fixed
 * position, then passes that updated day to onDayChecked.
 */
package days.listeners

import android.widget.CompoundButton
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.adapter.DaysAdapter

class DayCheckListener(
    private val adapter: DaysAdapter,
    private val position: Int
) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        adapter.days[position].isChecked = isChecked
        adapter.onDayChecked.invoke(adapter.days[position])
    }
}
