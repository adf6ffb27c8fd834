package ui;

import android.os.Build;
import android.view.ViewGroup;

public final class LayoutSuppressor {

    /**
     * Shared by all view groups; once cleared, calls below API 29 do nothing for the rest of the
     * process.
     */
    public static boolean suppressLayoutAvailable = true;

    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppressed) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppressed);
            return;
        }
        // Below API 29 the call may be missing; stop trying once it has failed.
        if (!suppressLayoutAvailable) {
            return;
        }
        try {
            viewGroup.suppressLayout(suppressed);
        } catch (NoSuchMethodError e) {
            suppressLayoutAvailable = false;
        }
    }
}
