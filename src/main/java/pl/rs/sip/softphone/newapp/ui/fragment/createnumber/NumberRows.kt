/*
 * Writes a number's colour, active days and hours into three views, reading only the model, so the
 * create and edit screens redraw alike from each changed value.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber

import android.view.View
import android.widget.TextView
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import java.text.DateFormatSymbols

/** Fills the rows the create and edit screens share: colour swatch, active days, active hours. */
fun showNumberRows(model: PhoneNumberModel, colorSwatch: View, rowDays: TextView, rowTimeRange: TextView) {
    val context = rowDays.context
    colorSwatch.setBackgroundColor(model.color)
    val names = DateFormatSymbols.getInstance().shortWeekdays
    // DateFormatSymbols weekday arrays are indexed by the Calendar day constants, so a stored 2
    // (Calendar.MONDAY) picks the locale's short Monday. joinToString separates the names with ",
    // ".
    rowDays.text = context.getString(R.string.num_row_days, model.activeDays.joinToString { names[it] })
    // An unset time shows as "-", so a range with neither time gives "- - -".
    val hours = if (model.allDay) context.getString(R.string.num_all_day) else "${model.startTime ?: "-"} - ${model.endTime ?: "-"}"
    rowTimeRange.text = context.getString(R.string.num_row_time, hours)
}
