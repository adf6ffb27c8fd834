/*
 * Fills DialogBaseBinding through BaseDialog.bind each time show runs, so every call builds and
 * shows a new Dialog. The buttons get a DialogButtonListener holding this AppDialog, the shown
 * Dialog and a code: 0 for primary, 1 for secondary. The primary label defaults to the activity's
 * OK text.
 */
package pl.rs.sip.softphone.newapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.dialog.DialogButtonListener
import app.dialog.DialogCheckedChangeListener
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogBaseBinding

/**
 * The app's message dialog: a text, a primary button and, when labelled, a secondary one. With a
 * checkbox text the primary button waits for the box to be ticked.
 */
class AppDialog(
    activity: Activity,
    val message: String,
    val primaryLabel: String = activity.getString(R.string.ok),
    val secondaryLabel: String? = null,
    val checkboxLabel: String? = null
) : BaseDialog<DialogBaseBinding>(activity, DialogBaseBinding::inflate) {
    var onPositiveButtonClick: ((Dialog) -> Unit)? = null
    var onNegativeButtonClick: ((Dialog) -> Unit)? = null

    fun setOnPrimaryButtonClickListener(listener: (Dialog) -> Unit) {
        // Replaces any earlier listener.
        onPositiveButtonClick = listener
    }

    fun show(): AppDialog {
        bind { binding, dialog ->
            binding.textTitle.visibility = View.GONE
            binding.textContent.text = message
            binding.buttonOk.text = primaryLabel
            binding.buttonOk.setOnClickListener(DialogButtonListener(this, dialog, 0))
            binding.buttonCancel.text = secondaryLabel
            // Without a secondary label, the button gets null text and is hidden.
            binding.buttonCancel.visibility = if (secondaryLabel != null) View.VISIBLE else View.GONE
            binding.buttonCancel.setOnClickListener(DialogButtonListener(this, dialog, 1))
            binding.checkboxLayout.visibility = if (checkboxLabel != null) View.VISIBLE else View.GONE
            if (checkboxLabel != null) {
                binding.checkboxText.text = checkboxLabel
                // Starts disabled; DialogCheckedChangeListener is handed the binding to react to
                // the box.
                binding.buttonOk.isEnabled = false
                binding.checkbox.setOnCheckedChangeListener(DialogCheckedChangeListener(binding))
            }
        }
        // Returns itself so the call can be chained.
        return this
    }
}
