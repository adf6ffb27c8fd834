/*
 * A long press on the dial screen clears the typed number and reports the event as consumed.
 */
package app.ui.calls

import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.call.calls.NewCallFragment

class NewCallLongClickListener(val fragment: NewCallFragment) :
    View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        fragment.binding?.numberInput?.setText("")

        return true
    }
}
