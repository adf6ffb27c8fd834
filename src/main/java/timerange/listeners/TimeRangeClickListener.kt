/*
 * Closes the time range screen on any click of the view this listener is attached to.
 */
package timerange.listeners

import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange.TimeRangeFragment

class TimeRangeClickListener(private val fragment: TimeRangeFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.closeScreen()
    }
}
