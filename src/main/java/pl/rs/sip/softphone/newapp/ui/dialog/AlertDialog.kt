/*
 * Shows an alert that cannot be cancelled, and hides its title and cancel button when their texts
 * are null. show() fills the layout through bind and returns the same instance so callers can
 * chain calls.
 */
package pl.rs.sip.softphone.newapp.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAlertBinding

class AlertDialog(activity: Activity, val title: String? = null, val message: String, val primaryButton: String = activity.getString(R.string.ok), val cancelButtonText: String? = null) : BaseDialog<DialogAlertBinding>(activity, DialogAlertBinding::inflate){

    /**
     * By default the button dismisses the dialog. Each click reads this property at click time, so
     * a listener assigned after show() still takes effect.
     */
    var onPrimaryButtonClickListener: (Dialog) -> Unit = { it.dismiss() }

    var onSecondaryButtonClickListener: (Dialog) -> Unit = { it.dismiss() }

    fun show(): AlertDialog {
        bind { b, d ->
            with(b) {
                textTitle.visibility = if(title != null) View.VISIBLE else View.GONE
                textTitle.text = title
                textContent.text = message

                buttonCancel.text = cancelButtonText
                buttonCancel.visibility = if(cancelButtonText != null) View.VISIBLE else View.GONE
                buttonCancel.setOnClickListener { onSecondaryButtonClickListener.invoke(d) }

                buttonOk.text = primaryButton
                buttonOk.setOnClickListener { onPrimaryButtonClickListener.invoke(d) }
                // With cancelable off, back presses and outside touches do not close the dialog,
                // so closing is left to the button listeners.
                d.setCancelable(false)
            }
        }
        return this
    }
}
