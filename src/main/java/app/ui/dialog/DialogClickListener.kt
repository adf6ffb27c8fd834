/*
 * Handles a click in the message settings dialog: type 0 runs the mark action, any other type runs
 * delete, then the dialog closes.
 */
package app.ui.dialog

import android.app.Dialog
import android.view.View

import pl.rs.sip.softphone.newapp.ui.fragment.message.messages.MessageSettingsDialog

class DialogClickListener(private val settings: MessageSettingsDialog, private val dialog: Dialog, @JvmField val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) =
        when (type) {
            // Dismissal is chained through let, so it runs after whichever action was chosen.
            0 -> settings.markMessage.invoke()
            else -> settings.deleteMessage.invoke()
        }.let { _ -> dialog.dismiss() }
}
