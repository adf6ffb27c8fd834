/*
 * Fills a shared agree/disagree dialog layout with the save question. Its two answer buttons are
 * wired through EditDialogClickListener, which gets this dialog, the shown dialog and an index.
 * The two callbacks are public so code outside the class can run them.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.createnumber.edit

import android.app.Activity
import editnumber.EditDialogClickListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

/** Asks whether to save the edited number: the first button saves, the second discards. */
class EditNumberDialog(
    private val activity: Activity,
    val onFirstButtonClick: () -> Unit,
    val onSecondButtonClick: () -> Unit
) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {

    fun show(): EditNumberDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.num_save_question)
            binding.buttonAgree.text = activity.getString(R.string.num_save)
            binding.buttonDisagree.text = activity.getString(R.string.num_discard)
            binding.buttonAgree.setOnClickListener(EditDialogClickListener(this, dialog, 0))
            binding.buttonDisagree.setOnClickListener(EditDialogClickListener(this, dialog, 1))
            // Cancel only dismisses and runs neither callback, so the edits stay in the model
            // unsaved.
            binding.buttonCancel.setOnClickListener { dialog.dismiss() }
        }
        // Returns itself so a caller can create and show the dialog in one expression.
        return this
    }
}
