/*
 * Relays the select-all box to the message list: every message is checked or unchecked to match,
 * and the label beside the box then names the opposite action.
 */
package messagedetails.listeners

import android.widget.CompoundButton
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.fragment.message.messagedetails.MessageDetailsFragment

class CheckAllListener(private val fragment: MessageDetailsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        fragment.messagesAdapter.checkAll(isChecked)
        fragment.binding?.checkAllLabel?.let {
            it.text = fragment.getString(if (isChecked) R.string.unchecked_all else R.string.check_all)
        }
    }
}
