package app.util;

import app.text.CommonHelpers;

/**
 * Utility class for pair builder operations.
 */
public final class PairBuilderUtils {

    /**
     * Delegates to {@link CommonHelpers#newBuilderPair(String, String)}.
     */
    public static StringBuilder createBuilder(String a, String b) {
        // Arguments a and b pass through unchanged, in the same order.
        return CommonHelpers.newBuilderPair(a, b);
    }
}
