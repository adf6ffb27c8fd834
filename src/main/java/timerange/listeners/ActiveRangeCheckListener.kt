/*
 * Turns the active-time-range switch into view model state. Both time layouts are hidden while the
 * switch is on and shown again when it is off.
 */
package timerange.listeners

import android.widget.CompoundButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange.TimeRangeFragment

class ActiveRangeCheckListener(private val fragment: TimeRangeFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        fragment.timeRangeViewModel().setActiveTimeRange(isChecked)
        fragment.binding?.let {
            it.startTimeLayout.isGone = isChecked
            it.endTimeLayout.isVisible = isChecked.not()
        }
    }
}
