/*
 * Closes a marketing screen on click, with kind choosing how the target is treated.
 */
package app.marketing.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.marketing.MarketingFragment

class MarketingClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind 0 casts the target to Dialog and dismisses it, and any other value casts it to
        // MarketingFragment; a target of the other type throws ClassCastException.
        when (kind) {
            0 -> (target as Dialog).dismiss() // dialog
            else -> (target as MarketingFragment).close() // fragment
        }
    }

}
