package app.util;

/**
 * Utility class for builder operations.
 */
public final class BuilderUtils {

    /**
     * Delegates to {@link app.text.CommonHelpers#newBuilder(String)}.
     */
    public static StringBuilder newBuilder(String s) {
        // The returned builder comes straight from CommonHelpers, with nothing added.
        return app.text.CommonHelpers.newBuilder(s);
    }
}
