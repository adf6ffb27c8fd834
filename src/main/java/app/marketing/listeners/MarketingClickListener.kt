package app.marketing.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingFragment

class MarketingClickListener(
    val listener: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // kind picks the cast: 0 needs a Dialog, anything else a MarketingFragment; a mismatch
        // throws ClassCastException.
        when (kind) {
            0 -> (listener as Dialog).dismiss() // dialog
            else -> (listener as MarketingFragment).close() // fragment
        }
    }

}
