/*
 * Wraps the hour and minute picked in a time dialog into a Range and passes it to the callback.
 */
package timerange.listeners

import android.app.TimePickerDialog
import android.widget.TimePicker
import pl.rs.sip.softphone.newapp.model.numbers.Range

class TimeSetListener(private val onRangeSet: (Range) -> Unit) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(view: TimePicker?, hours: Int, minute: Int) {
        onRangeSet(Range(hours, minute))
    }
}
