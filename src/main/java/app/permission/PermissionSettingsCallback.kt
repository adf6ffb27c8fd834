package app.permission

import androidx.activity.result.ActivityResultCallback
import pl.rs.sip.softphone.newapp.ui.activity.permission.SetupPermissionActivity

class PermissionSettingsCallback(
    private val activity: SetupPermissionActivity,
) : ActivityResultCallback<Map<String, Boolean>> {

    /**
     * An empty result map also passes none { it }, so it leads to the settings screen as well.
     */
    override fun onActivityResult(result: Map<String, Boolean>) {
        // Nothing was granted, so send the user to the system settings
        if (result.values.none { it }) {
            activity.goToPermissionSettings()
        }
    }

}
