/*
 * Drives the main screen's first start in Robolectric. After sign-in, NavigationActivity must hand
 * over to SetupPermissionActivity. That screen first asks for notification permission and opens
 * the app's system settings page when the request is refused. Once the permission is granted and
 * the screen resumes, it moves on to the audio step.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.ui.activity.NavigationActivity
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity
import pl.rs.sip.softphone.newapp.ui.signIn

@RunWith(RobolectricTestRunner::class)
class SetupPermissionTest {
    @Test
    fun theMainScreensFirstStartAsksStepByStepAndARefusalLeadsToTheSystemSettings() {
        signIn("anna@example.com", "anna-pass")
        val main = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // Takes the intent NavigationActivity started during setup(); the setup screen is then
        // built from that same intent, so it gets whatever extras the intent carries.
        val setup = shadowOf(main).nextStartedActivity
        assertEquals(SetupPermissionActivity::class.java.name, setup.component?.className)
        val controller = Robolectric.buildActivity(SetupPermissionActivity::class.java, setup).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.permission_notification), activity.binding.permissionDescription.text.toString())
        activity.binding.buttonAllow.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Robolectric shows no permission dialog, so the refusal is fed to the callback by hand,
        // echoing the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Pausing and resuming stands for coming back from the settings page; the test expects the
        // now-granted permission to move the screen to its next step.
        controller.pause().resume()
        assertEquals(activity.getString(R.string.permission_audio), activity.binding.permissionDescription.text.toString())
    }
}
