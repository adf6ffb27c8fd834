package app.compat;

import android.view.View;

/**
 * Utility class for view transition operations.
 */
public final class ViewTransitions {

    /**
     * setTransitionVisibility is public only from API 29; visibility comes before the view.
     */
    public static void setTransitionVisibility(int visibility, View v) {
        v.setTransitionVisibility(visibility);
    }
}
