/*
 * Applies an action chosen in a settings dialog, then dismisses the separate confirmation dialog.
 * Modes 0 and 1 pass English or Polish to the ChangeLanguageDialog's onLanguageSelected callback,
 * and other modes ask the DeactivateAccountDialog's view model to deactivate the user.
 */
package app.ui.settings

import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.model.language.LanguageType
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.settings.ChangeLanguageDialog
import pl.rs.sip.softphone.newapp.ui.fragment.settings.DeactivateAccountDialog

class DialogActionClickListener(val dialog: BaseDialog<*>, val confirmDialog: Dialog, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            // The cast throws unless dialog matches the mode, and then confirmDialog is never
            // dismissed.
            0 -> {
                (dialog as ChangeLanguageDialog).onLanguageSelected.invoke(LanguageType.LANGUAGE_ENGLISH)
                confirmDialog.dismiss()
            }
            1 -> {
                (dialog as ChangeLanguageDialog).onLanguageSelected.invoke(LanguageType.LANGUAGE_POLISH)
                confirmDialog.dismiss()
            }
            else -> {
                (dialog as DeactivateAccountDialog).viewModel.userDeactivate()
                confirmDialog.dismiss()
            }
        }

    }
}
