package timerange.listeners

import android.view.KeyEvent
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.timerange.TimeRangeFragment

class TimeRangeKeyListener(private val fragment: TimeRangeFragment) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        var isHandled = false
        // Only the back key is consumed, and the screen closed once, on its release; every other key
        // returns false so the view handles it normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent?.action == KeyEvent.ACTION_UP) fragment.closeScreen()
            isHandled = true
        }
        return isHandled
    }
}
