package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import androidx.navigation.createGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.logic.TestBackend
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity
import pl.rs.sip.softphone.newapp.ui.fragment.remoteConfig.RemoteConfigFragment
import pl.rs.sip.softphone.newapp.ui.waitFor

@RunWith(RobolectricTestRunner::class)
class SetupPermissionAndRemoteConfigTest {
    @Test
    fun setupAsksStepByStepAndARefusalLeadsToTheSystemSettings() {
        val controller = Robolectric.buildActivity(SetupPermissionActivity::class.java).setup()
        val activity = controller.get()
        assertEquals(activity.getString(R.string.permission_notification), activity.binding.permissionDescription.text.toString())
        activity.binding.buttonAllow.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        controller.pause().resume()
        assertEquals(activity.getString(R.string.permission_audio), activity.binding.permissionDescription.text.toString())
    }

    @Test
    fun remoteConfigShowsTheBackendsActions() {
        System.setProperty("backend.url", TestBackend.backend.url())
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
        host.navController.graph = host.navController.createGraph(startDestination = 1) { fragment<RemoteConfigFragment>(1) }
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        waitFor { view.findViewById<TextView>(R.id.textConfig).text.contains("user.getFaq") }
        view.findViewById<TextView>(R.id.buttonClose).performClick()
        assertTrue(activity.isFinishing)
    }
}
