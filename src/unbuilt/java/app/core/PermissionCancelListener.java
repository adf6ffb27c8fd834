/*
 * Cancelling the permission dialog hands control back to the stored PermissionsActivity through
 * continueAfterDialog, so the activity proceeds without asking again.
 */
package app.core;

import android.content.DialogInterface;

import com.lanmelio.mizudroid.sipstack.PermissionsActivity;

/**
 * Handles cancellation of the permission dialog.
 */
public final class PermissionCancelListener implements DialogInterface.OnCancelListener {

    public final PermissionsActivity activity;

    public PermissionCancelListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.continueAfterDialog();
    }
}
