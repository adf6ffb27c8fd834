package app.util;

import app.core.ClientContext;

/**
 * Utility class for logging operations.
 */
public final class LogUtils {

    /**
     * Logs a message with a code appended.
     */
    public static void logWithCode(int code, StringBuilder sb, ClientContext client,
                                  int tag, Throwable error) {
        // This appends to the caller's builder, so reusing sb keeps earlier codes.
        sb.append(Integer.toString(code));
        client.log(tag, sb.toString(), error);
    }
}
