/*
 * Shows a yes/no question that names the phone number. Everything is set up in the bind block,
 * which receives the inflated binding and the dialog. Yes navigates through the given fragment's
 * NavController with the number under the "number" key, then closes the dialog. No only closes it.
 * The cancel button is hidden, so only these two answers are offered, and show returns this
 * dialog.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.number.details

import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.model.numbers.PhoneNumberModel
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog
import pl.rs.sip.softphone.newapp.ui.fragment.number.numbers.NumbersFragment

/** Asks whether to edit the number's settings; yes opens the edit screen with it. */
class NumberEditDialog(
    private val fragment: NumbersFragment,
    private val activity: ComponentActivity,
    private val phoneNumberModel: PhoneNumberModel
) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {

    fun show(): NumberEditDialog {
        bind { binding, dialog ->
            binding.textTitle.text = activity.getString(R.string.edit_number_question, phoneNumberModel.phoneNumber)
            binding.buttonAgree.text = activity.getString(R.string.yes)
            binding.buttonDisagree.text = activity.getString(R.string.no)
            binding.buttonCancel.visibility = View.GONE
            binding.buttonAgree.setOnClickListener {
                // The edit screen gets a copy() of the model, not the instance this dialog holds.
                fragment.findNavController().navigate(R.id.actionEditNumber, bundleOf("number" to phoneNumberModel.copy()))
                dialog.dismiss()
            }
            binding.buttonDisagree.setOnClickListener { dialog.dismiss() }
        }
        return this
    }
}
