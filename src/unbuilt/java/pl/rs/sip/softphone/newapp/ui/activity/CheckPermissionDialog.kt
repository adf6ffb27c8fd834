/*
 * Shows a one-button dialog that cannot be cancelled, telling the user that notifications or a
 * permission are blocked, and on OK opens the matching system settings screen. On TIRAMISU and
 * newer, both the message and the target screen are the app's notification settings; on older
 * versions both are the app details page. After the settings activity is started, the caller's
 * callback runs and the dialog closes. show returns this same instance.
 */
package pl.rs.sip.softphone.newapp.ui.activity

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.DialogAgreeBinding
import pl.rs.sip.softphone.newapp.ui.dialog.BaseDialog

class CheckPermissionDialog(val activity: ComponentActivity, val unit: () -> Unit): BaseDialog<DialogAgreeBinding>(activity, DialogAgreeBinding::inflate) {
    override fun show(): CheckPermissionDialog {
        bindContent { binding, dialog ->
            binding.e.text = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                activity.getString(R.string.notification_off)
            } else {
                activity.getString(R.string.permission_blocked)
            }
            binding.b.text = activity.getString(R.string.ok)
            // Hiding d and c, and disabling back press and outside touch below, leaves b as the
            // only way to close the dialog.
            binding.d.visibility = View.GONE
            binding.c.visibility = View.GONE

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            binding.b.setOnClickListener {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    // The notification settings screen takes the app through the EXTRA_APP_PACKAGE
                    // extra rather than through a package: URI.
                    val permission = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    }
                    activity.startActivity(permission)
                } else {
                    // Older versions open the app details page instead, addressed by a package:
                    // URI built from this app's package name.
                    val permission = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = android.net.Uri.fromParts("package", activity.packageName, null)
                    }
                    activity.startActivity(permission)
                }
                // unit runs as soon as startActivity returns, not when the user comes back from
                // the settings screen.
                unit()
                dialog.dismiss()
            }
            // d and c only dismiss the dialog, and they are hidden above, so these listeners
            // matter only if those views are made visible again.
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
