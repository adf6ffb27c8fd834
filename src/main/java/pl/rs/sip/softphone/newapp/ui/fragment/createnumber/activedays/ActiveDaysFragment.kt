/*
 * Builds the seven weekday rows once per view from the shared model, checking each row whose
 * Calendar constant is already among the active days. Every check change goes straight to
 * BaseNumberViewModel.onDayChecked. Nothing is saved here; the edits stay in the activity-scoped
 * view model until the create or edit screen saves them.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import pl.rs.sip.softphone.newapp.databinding.FragmentActiveDaysBinding
import pl.rs.sip.softphone.newapp.model.numbers.Day
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.activedays.adapter.DaysAdapter
import java.text.DateFormatSymbols
import java.util.Calendar
import facebook.callbacks.GroupClickListener

/** The active-days step: the weekdays on which the number takes calls and messages. */
class ActiveDaysFragment : Hilt_ActiveDaysFragment<FragmentActiveDaysBinding>(FragmentActiveDaysBinding::inflate) {
    private val viewModel by activityViewModels<BaseNumberViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val names = DateFormatSymbols.getInstance().weekdays
        // Rows run Monday to Sunday, while each Day keeps its Calendar constant, so the stored
        // days stay in Calendar order (Sunday is 1) whatever the row order.
        val days = listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
            .map { Day(it, names[it], it in viewModel.model.activeDays) }
        binding?.daysList?.adapter = DaysAdapter(days, viewModel::onDayChecked)
        binding?.buttonBack?.setOnClickListener(GroupClickListener(this, 6))
    }
}
