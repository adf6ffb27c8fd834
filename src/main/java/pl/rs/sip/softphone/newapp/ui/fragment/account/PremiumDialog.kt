/*
 * Asks the user to confirm a premium action. The agree button is enabled and restyled as the
 * checkbox is toggled. Agreeing dismisses the dialog and then runs the supplied callback, while
 * cancel only dismisses it.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account

import android.text.method.LinkMovementMethod
import androidx.activity.ComponentActivity
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogPremiumBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class PremiumDialog(val activity: ComponentActivity, val unit: ()-> Unit) : BaseDialog<DialogPremiumBinding>(activity, DialogPremiumBinding::inflate){

    fun show(): PremiumDialog {
        bind { binding, dialog ->
            with (binding){
                textTitle.text = activity.getString(R.string.premium_confirm_dialog)
                buttonAgree.text = activity.getString(R.string.confim)
                // LinkMovementMethod makes the links in the checkbox text clickable.
                checkboxText.movementMethod = LinkMovementMethod()

                // The dismiss happens before the callback, so the callback runs with the dialog
                // already closing.
                buttonAgree.setOnClickListener {
                    dialog.dismiss()
                    unit.invoke()
                }

                // Enabled state and background change only on toggles, so the state before the
                // first toggle comes from the layout.
                checkbox.setOnCheckedChangeListener { compoundButton, b ->
                    buttonAgree.isEnabled = b
                    buttonAgree.background = if(b) activity.getDrawable(R.drawable.rounded_active_rectangle_16_dp) else activity.getDrawable(R.drawable.rounded_not_active_rectangle_16_dp)
                }

                buttonCancel.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
        return this
    }
}
