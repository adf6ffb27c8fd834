/*
 * Closes a terms screen on click, with kind choosing how the target is treated.
 */
package app.terms.listeners

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.ui.fragment.createnumber.terms.TermsFragment

class TermsClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kind 0 casts the target to Dialog and dismisses it, and any other value casts it to
        // TermsFragment; a mismatched target throws ClassCastException.
        when (kind) {
            0 -> (target as Dialog).dismiss() // dialog
            else -> (target as TermsFragment).close() // fragment
        }
    }

}
