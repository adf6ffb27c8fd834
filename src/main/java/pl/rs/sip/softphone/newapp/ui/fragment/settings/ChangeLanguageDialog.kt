/*
 * Sets up the language picker inside bind, which receives the inflated binding and the dialog. The
 * English and Polish buttons get DialogActionClickListener kinds 0 and 1. Each listener holds this
 * object, which carries onLanguageSelected, and the shown dialog. Cancel gets a
 * DismissClickListener. show returns this dialog so calls can be chained.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.app.Activity
import app.ui.settings.DialogActionClickListener
import app.ui.settings.DismissClickListener
import pl.rs.sip.softphone.newapp.databinding.DialogLanguageBinding
import pl.rs.sip.softphone.newapp.model.language.LanguageType
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

/** English or Polish; the choice goes to onLanguageSelected. */
class ChangeLanguageDialog(activity: Activity, val onLanguageSelected: (LanguageType) -> Unit) :
    BaseDialog<DialogLanguageBinding>(activity, DialogLanguageBinding::inflate) {

    fun show(): ChangeLanguageDialog {
        bind { binding, dialog ->
            binding.buttonEnglish.setOnClickListener(DialogActionClickListener(this, dialog, 0))
            binding.buttonPolish.setOnClickListener(DialogActionClickListener(this, dialog, 1))
            binding.buttonCancel.setOnClickListener(DismissClickListener(dialog, 0))
        }
        return this
    }
}
