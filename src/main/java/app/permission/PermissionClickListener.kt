/*
 * Handles taps on the permission setup screen, where the actionId fixed at construction picks the
 * permission to request. Notification and audio go through the activity's rationale request, alarm
 * uses an extension helper, and any other id opens the system overlay-permission screen for this
 * package.
 */
package app.permission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity
import pl.rs.sip.softphone.newapp.utility.extensions.requestExactAlarmPermission

class PermissionClickListener(
    private val activity: SetupPermissionActivity,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            NOTIFICATION_ACTION -> {
                // Below TIRAMISU the tap does nothing, since POST_NOTIFICATIONS is a runtime
                // permission only from that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    SetupPermissionActivity.requestPermissionWithRationale(
                        activity,
                        activity.getString(R.string.permission_notification),
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    )
                }
            }

            RECORD_AUDIO_ACTION -> {
                SetupPermissionActivity.requestPermissionWithRationale(
                    activity,
                    activity.getString(R.string.permission_audio),
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                )
            }

            ALARM_ACTION -> {
                activity.requestExactAlarmPermission()
            }

            else -> {
                // This is the fallback for every id other than 0, 1 or 2; the package: URI scopes
                // the overlay settings screen to this app.
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                    .run { activity.startActivity(this) }
            }
        }
    }

    private companion object {
        const val NOTIFICATION_ACTION = 0
        const val RECORD_AUDIO_ACTION = 1
        const val ALARM_ACTION = 2
    }
}
