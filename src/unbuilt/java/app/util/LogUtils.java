package app.util;

import app.core.ClientContext;

/**
 * Utility class for logging operations.
 */
public final class LogUtils {

    /**
     * Logs a message with a code appended.
     */
    public static void logStep(int step, StringBuilder sb, ClientContext client,
                                  int level, Throwable error) {
        // This appends to the caller's builder, so reusing sb keeps earlier codes.
        sb.append(Integer.toString(step));
        client.log(level, sb.toString(), error);
    }
}
