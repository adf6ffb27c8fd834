/*
 * Gives every row, with the back button first, a PermissionClickListener whose mode is the row's
 * place in the list. requestPermission shows a rationale when the system asks for one and launches
 * the multiple-permission request. If that request grants nothing, the launcher's callback sends
 * the user to the system settings page through BaseActivity.
 */
package pl.rs.sip.softphone.newapp.ui.fragment.settings

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.ui.settings.PermissionClickListener
import pl.rs.sip.softphone.newapp.databinding.FragmentPermissionSettingsBinding
import pl.rs.sip.softphone.newapp.ui.activity.BaseActivity
import pl.rs.sip.softphone.newapp.ui.fragment.HiltFragment

/** The app's permissions, each row asking for one (or opening its system page). */
class PermissionSettingsFragment :
    HiltFragment<FragmentPermissionSettingsBinding>(FragmentPermissionSettingsBinding::inflate) {

    /** Nothing granted: the system's page of the app is where it can still be. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.none { it }) (requireActivity() as? BaseActivity)?.goToPermissionSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Modes follow this order: back 0, contacts 1, camera 2, audio 3, notifications 4,
            // battery 5, overlay 6, notification assistant 7. Reordering the list changes which
            // action each row triggers.
            listOf(buttonBack, rowContacts, rowCamera, rowAudio, rowNotifications, rowBattery, rowOverlay,
                rowNotificationAssistant).forEachIndexed { mode, row ->
                row.setOnClickListener(PermissionClickListener(this@PermissionSettingsFragment, mode))
            }
        }
    }

    fun navigateUp() = findNavController().navigateUp()

    /** Shows why the permission is wanted when the system says to, then asks for it. */
    fun requestPermission(rationale: String, permissions: Array<String>, group: String?) {
        // shouldShowRequestPermissionRationale is true for a permission that was denied before but
        // not refused for good. The rationale is shown if any of the permissions needs it.
        if (permissions.any { shouldShowRequestPermissionRationale(it) }) showMessage(rationale)
        // The request is launched whether or not a rationale was shown. An empty result map also
        // counts as nothing granted, because none returns true on an empty map.
        permissionLauncher.launch(permissions)
    }
}
