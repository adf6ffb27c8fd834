package app.util;

import app.text.CommonHelpers;

/**
 * Utility class for string operations.
 */
public final class TextUtils2 {

    /**
     * Delegates to {@link CommonHelpers#concatStrings(String, String)}.
     */
    public static String combine(String a, String b) {
        // No checks here; argument handling is left entirely to CommonHelpers.
        return CommonHelpers.concatStrings(a, b);
    }
}
