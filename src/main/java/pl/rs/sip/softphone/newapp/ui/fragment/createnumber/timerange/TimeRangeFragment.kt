/*
 * Shows the all-day switch and the start and end times from the shared model, hiding the time rows
 * when all day is set. Each time opens a 24-hour TimePickerDialog, and the picked value goes to
 * setStartTime or setEndTime. The value comes back through changed to the two labels. The switch,
 * close button and back key go through listener classes, and timeRangeViewModel and closeScreen
 * expose the view model and closing to code outside the class.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import pl.rs.sip.softphone.newapp.databinding.FragmentTimeRangeBinding
import pl.rs.sip.softphone.newapp.model.numbers.Range
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.BaseNumberViewModel
import timerange.listeners.ActiveRangeCheckListener
import timerange.listeners.TimeRangeClickListener
import timerange.listeners.TimeRangeKeyListener
import timerange.listeners.TimeSetListener

/** The hours step: active all day, or from a start to an end time. */
class TimeRangeFragment : Hilt_TimeRangeFragment<FragmentTimeRangeBinding>(FragmentTimeRangeBinding::inflate) {
    private val viewModel by activityViewModels<BaseNumberViewModel>()

    fun timeRangeViewModel() = viewModel

    fun closeScreen() = goBack()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // This is the same instance the view model mutates, so reading startTime from it at click
        // time gives the latest pick.
        val model = viewModel.model
        binding.checkAllDay.isChecked = model.allDay
        binding.startTimeLayout.isGone = model.allDay
        binding.endTimeLayout.isGone = model.allDay
        binding.checkAllDay.setOnCheckedChangeListener(ActiveRangeCheckListener(this))
        binding.buttonClose.setOnClickListener(TimeRangeClickListener(this))
        // The root view only receives key events while focused, so it is made focusable and
        // focused before TimeRangeKeyListener is set.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(TimeRangeKeyListener(this))
        binding.textStartTime.setOnClickListener { pick(model.startTime, viewModel::setStartTime) }
        binding.textEndTime.setOnClickListener { pick(model.endTime, viewModel::setEndTime) }
        viewModel.changed.observe(viewLifecycleOwner) {
            // Unset times show "--:--". After a pick, update posts changed and the label shows the
            // Range's text.
            binding.textStartTime.text = it.startTime?.toString() ?: "--:--"
            binding.textEndTime.text = it.endTime?.toString() ?: "--:--"
        }
    }

    private fun pick(time: Range?, onRangeSet: (Range) -> Unit) =
        TimePickerDialog(requireContext(), TimeSetListener(onRangeSet), time?.hours ?: 8, time?.minute ?: 0, true).show()
}
