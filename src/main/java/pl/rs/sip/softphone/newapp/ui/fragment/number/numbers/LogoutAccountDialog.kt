/*
 * Shows a yes/no confirmation asking whether to log out, reusing the shared agree-dialog layout
 * with its cancel button hidden. Choosing yes runs NumbersViewModel's logout in the activity's
 * coroutine scope and then dismisses the dialog. Choosing no just dismisses it.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.numbers

import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.NumbersViewModel

class LogoutAccountDialog(
    private val activity: ComponentActivity
): BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {

    /**
     * Uses the activity's store and default factory, so this is the same NumbersViewModel instance
     * other activity-scoped users get; it is created only on first value access.
     */
    private val viewModelLazy = ViewModelLazy(
        viewModelClass = NumbersViewModel::class,
        storeProducer = { activity.viewModelStore },
        factoryProducer = { activity.defaultViewModelProviderFactory }
    )

    /**
     * Returns this so a caller can keep the dialog reference in one expression.
     */
    fun show(): LogoutAccountDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.logout_question)

            binding.buttonAgree.text = activity.getString(R.string.yes)
            binding.buttonDisagree.text = activity.getString(R.string.no)
            binding.buttonCancel.isVisible = false


            binding.buttonAgree.setOnClickListener {
                // Runs in the activity's lifecycleScope, so the work is cancelled if the activity
                // is destroyed, and the dialog stays open while logout is running.
                activity.lifecycleScope.launch {
                    logoutAndDismiss(dialog)
                }
            }

            binding.buttonDisagree.setOnClickListener {
                dialog.dismiss()
            }

            binding.buttonCancel.setOnClickListener {
                dialog.dismiss()
            }
        }

        return this
    }

    private suspend fun logoutAndDismiss(dialog: Dialog) {
        viewModelLazy.value.logout()

        // Reached only after logout returns; if logout throws, this line is skipped and the dialog
        // stays open.
        dialog.dismiss()
    }
}
