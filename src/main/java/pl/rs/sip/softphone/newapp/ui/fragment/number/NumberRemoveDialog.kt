/*
 * Shows a yes/no confirmation before removing one phone number. Tapping yes removes the number
 * through the activity-scoped NumbersViewModel, refreshes the owning NumbersFragment, then closes
 * the dialog; tapping no just closes it. Nothing is bound until show() runs, and show() returns
 * the same instance.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number

import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment

class NumberRemoveDialog(
    private val fragment: NumbersFragment,
    private val activity: ComponentActivity,
    private val phoneNumberModel: PhoneNumberModel
) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {

    /**
     * Lazily resolved and scoped to the activity, so every caller that asks the activity for
     * NumbersViewModel gets this same instance.
     */
    private val viewModel by activity.viewModels<NumbersViewModel>()

    // Failures while removing are swallowed; the list is refreshed only on success
    private fun removeNumber() {
        runCatching {
            viewModel.removeNumber(phoneNumberModel)
            // Runs only if removeNumber returns normally; an exception thrown here is caught by
            // the same runCatching.
            fragment.refresh()
        }
    }

    fun show(): NumberRemoveDialog {
        bind { binding, dialog ->
            with(binding) {
                textTitle.text = activity.getString(R.string.remove_number_question)
                buttonAgree.text = activity.getString(R.string.yes)
                buttonDisagree.text = activity.getString(R.string.no)
                // The shared layout's third button is hidden, leaving only yes and no; the
                // listener below is still attached.
                buttonCancel.visibility = View.GONE

                buttonAgree.setOnClickListener {
                    // The dialog is dismissed whether or not removal succeeded, because
                    // removeNumber never throws.
                    removeNumber()
                    dialog.dismiss()
                }
                buttonDisagree.setOnClickListener { dialog.dismiss() }
                buttonCancel.setOnClickListener { dialog.dismiss() }
            }
        }
        return this
    }
}
