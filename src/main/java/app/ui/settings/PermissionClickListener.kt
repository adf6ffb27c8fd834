/*
 * Routes clicks on the permission settings screen by mode. Mode 0 navigates up. Modes 1 to 4 ask
 * the fragment to request contacts, camera, microphone or notification permission, passing a label
 * string, the permission names and an optional permission group. Modes 5 and above open system
 * settings screens by intent action.
 */
package app.ui.settings

import android.content.Intent
import android.os.Build
import android.view.View
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.fragment.settings.PermissionSettingsFragment

class PermissionClickListener(val fragment: PermissionSettingsFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                fragment.navigateUp()
            }
            1 -> {
                // Only the contacts request passes a permission group; the others pass null.
                fragment.requestPermission(fragment.getString(R.string.permission_contact), arrayOf("android.permission.WRITE_CONTACTS", "android.permission.READ_CONTACTS"), "android.permission-group.CONTACTS")
            }
            2 -> {
                fragment.requestPermission(fragment.getString(R.string.permission_camera), arrayOf("android.permission.CAMERA"), null)
            }
            3 -> {
                fragment.requestPermission(fragment.getString(R.string.permission_audio), arrayOf("android.permission.RECORD_AUDIO"), null)
            }
            4 -> {
                // POST_NOTIFICATIONS exists only from TIRAMISU on, so on older versions this click
                // does nothing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    fragment.requestPermission(fragment.getString(R.string.permission_notification), arrayOf("android.permission.POST_NOTIFICATIONS"), null)
                }
            }
            5 -> {
                // Each settings intent carries only an action, so the system picks the screen that
                // handles it.
                fragment.startActivity(Intent().setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
            }
            6 -> {
                fragment.startActivity(Intent().setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION"))
            }
            else -> {
                // Notification assistant settings need Q or later; below that the click is
                // ignored.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fragment.startActivity(Intent().setAction("android.settings.NOTIFICATION_ASSISTANT_SETTINGS"))
                }

            }
        }
    }
}
