/*
 * Routes clicks on the permission dialog back to the stored PermissionsActivity. The positive
 * button requests again whatever permissions are still missing, and any other button continues
 * past the dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.lanmelio.mizudroid.sipstack.PermissionsActivity;

/**
 * Handles button clicks on the permission dialog.
 */
public final class PermissionOkListener implements DialogInterface.OnClickListener {

    public final PermissionsActivity activity;

    public PermissionOkListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button requests the still-missing permissions again.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PermissionsActivity act = this.activity;
            // The list is recomputed from act.permissions at click time rather than stored
            // earlier.
            String[] denied = act.getMissingPermissions(act.permissions);
            act.requestPermissions(denied, 6937);
        } else {
            this.activity.continueAfterDialog();
        }
    }
}
