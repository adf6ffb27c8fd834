/*
 * Walks four permission steps whose index matches both the descriptions array and isGranted.
 * onResume runs first and again on return from a system dialog or settings page. Each time, it
 * moves step past every granted step, then either finishes or shows the next description with a
 * PermissionClickListener for that step. Request results go to PermissionSettingsCallback.
 */
package pl.rs.sip.softphone.newapp.ui.activity.permission

import android.Manifest
import android.app.AlarmManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.permission.PermissionClickListener
import app.permission.PermissionSettingsCallback
import pl.rs.sip.softphone.newapp.R
import pl.rs.sip.softphone.newapp.databinding.ActivitySetupPermissionBinding
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity

/**
 * The permission setup, one step a screen: notifications, microphone, exact alarms, display over
 * other apps. A step that is granted is passed; after the last one the setup closes.
 */
class SetupPermissionActivity : BaseActivity() {
    lateinit var binding: ActivitySetupPermissionBinding
    /**
     * Registered as a field, before the activity starts, as the result API requires.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionSettingsCallback(this))
    /**
     * Only ever grows, so a permission later revoked for an earlier step is not asked again.
     */
    private var step = 0
    private val descriptions = intArrayOf(R.string.permission_notification, R.string.permission_audio, R.string.permission_alarm, R.string.permission_overlay)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.permissionTitle.text = getString(R.string.permission_setup_title)
        binding.permissionImage.setImageResource(R.drawable.ic_settings_back)
        binding.buttonAllow.text = getString(R.string.allow)
    }

    override fun onResume() {
        super.onResume()
        // For example, with notifications and microphone granted but exact alarms not, step stops
        // at 2 and the alarm text is shown.
        while (step < descriptions.size && isGranted(step)) step++
        if (step == descriptions.size) {
            finish()
            return
        }
        binding.permissionDescription.text = getString(descriptions[step])
        binding.buttonAllow.setOnClickListener(PermissionClickListener(this, step))
    }

    private fun isGranted(step: Int): Boolean = when (step) {
        // Below API 33 there is no runtime notification permission, so this step counts as
        // granted.
        0 -> Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || granted(Manifest.permission.POST_NOTIFICATIONS)
        1 -> granted(Manifest.permission.RECORD_AUDIO)
        // Below API 31 canScheduleExactAlarms does not exist, so this step counts as granted.
        2 -> Build.VERSION.SDK_INT < Build.VERSION_CODES.S || getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
        else -> Settings.canDrawOverlays(this)
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        /** Shows why the permission is wanted when the system says to, then asks for it. */
        fun requestPermissionWithRationale(activity: SetupPermissionActivity, rationale: String, permissions: Array<String>) {
            // The rationale toast appears when the system asks for one for any permission in the
            // set. The request is launched either way, right after the toast.
            if (permissions.any { activity.shouldShowRequestPermissionRationale(it) }) {
                Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show()
            }
            activity.permissionLauncher.launch(permissions)
        }
    }
}
