/*
 * Shows a confirmation for a shop number with the disagree button hidden. Agree dismisses the
 * dialog and then runs the supplied callback, while cancel only dismisses it.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.account

import android.view.View
import androidx.activity.ComponentActivity
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class ShopDialog(val activity: ComponentActivity, val unit: ()-> Unit) : BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate){

    fun show(): ShopDialog {
        bind { binding, dialog ->
            with (binding){
                textTitle.text = activity.getString(R.string.shop_confirm_number)

                buttonAgree.text = activity.getString(R.string.confim)
                buttonDisagree.visibility = View.GONE

                // The dialog is dismissed first, then the callback runs.
                buttonAgree.setOnClickListener {
                    dialog.dismiss()
                    unit.invoke()
                }

                // The disagree button is hidden above but still gets a dismiss handler, so it acts
                // like cancel if it is ever made visible.
                buttonDisagree.setOnClickListener {
                    dialog.dismiss()
                }

                buttonCancel.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
        return this
    }
}
