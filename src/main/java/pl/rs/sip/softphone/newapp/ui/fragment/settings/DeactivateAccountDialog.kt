/*
 * Builds a single-confirmation question: the title and the agree text come from resources, and the
 * disagree button is hidden. Agree gets DialogActionClickListener kind 2, holding this dialog
 * object and the shown dialog. Cancel gets DismissClickListener kind 2. show returns this dialog.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.settings.DialogActionClickListener
import app.ui.settings.DismissClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

/** Asks before deactivating the account; the settings' view model of the activity does it. */
class DeactivateAccountDialog(val activity: FragmentActivity) :
    BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {
    /**
     * Taken from the activity's ViewModelProvider, so it is the same SettingsViewModel that the
     * settings fragments get through activityViewModels. Being lazy, it is looked up only on first
     * use.
     */
    val viewModel: SettingsViewModel by lazy { ViewModelProvider(activity)[SettingsViewModel::class.java] }

    fun show(): DeactivateAccountDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.deactivate_question)
            binding.buttonAgree.text = activity.getString(R.string.deactivate)
            binding.buttonAgree.setOnClickListener(DialogActionClickListener(this, dialog, 2))
            binding.buttonDisagree.visibility = View.GONE
            binding.buttonCancel.setOnClickListener(DismissClickListener(dialog, 2))
        }
        return this
    }
}
