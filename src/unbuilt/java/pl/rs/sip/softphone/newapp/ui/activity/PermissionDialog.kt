/*
 * Shows the same non-cancellable one-button "permission blocked" dialog as CheckPermissionDialog,
 * but OK opens the app details settings page on every Android version. The caller's callback runs
 * after that screen is launched, then the dialog is dismissed. show returns this instance.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class PermissionDialog(val activity: ComponentActivity, val unit: () -> Unit): BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {
    override fun show(): PermissionDialog {
        bindContent { binding, dialog ->
            binding.e.text = activity.getString(R.string.permission_blocked)
            binding.b.text = activity.getString(R.string.ok)
            binding.d.visibility = View.GONE
            binding.c.visibility = View.GONE

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            binding.b.setOnClickListener {
                // The package: URI built from this app's package name tells the settings screen
                // which app's details to open.
                val permission = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = android.net.Uri.fromParts("package", activity.packageName, null)
                }
                activity.startActivity(permission)
                // The callback fires immediately after launch, before the dialog closes, so it
                // cannot tell whether the user actually changed the permission.
                unit()
                dialog.dismiss()
            }
            // These dismiss-only listeners sit on buttons hidden above, so they have no effect
            // unless those views are shown again.
            binding.d.setOnClickListener {
                dialog.dismiss()
            }
            binding.c.setOnClickListener {
                dialog.dismiss()
            }
        }
        return this
    }
}
