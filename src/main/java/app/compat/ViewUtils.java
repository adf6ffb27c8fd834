package app.compat;

import android.view.View;

/**
 * Utility class for view compatibility.
 */
public final class ViewUtils {

    /**
     * @return The view with the given id; throws IllegalArgumentException if none matches
     */
    public static View requireView(int id, View view) {
        // requireViewById exists only from API 28; id comes before view here.
        return view.requireViewById(id);
    }
}
