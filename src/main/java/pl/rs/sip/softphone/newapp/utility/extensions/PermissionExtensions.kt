/*
 * Sends the user to the system setting for scheduling exact alarms, on Android 12 and later only.
 */
package pl.rs.sip.softphone.newapp.utility.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Opens the system page that allows this app exact alarms (there is none before Android 12). */
fun Activity.requestExactAlarmPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // The package: URI opens that page for this app itself.
        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName")))
    }
}
