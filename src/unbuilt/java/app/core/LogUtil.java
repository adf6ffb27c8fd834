package app.core;

/**
 * Helper that finishes a log message and passes it to the engine.
 */
public final class LogUtil {

    /**
     * Appends an int and a string to the message and logs it.
     *
     * @param extra   int appended to the message
     * @param sb      the message
     * @param extra2  string appended after extra
     * @param engine  the engine that logs the message
     * @param sev     the severity
     * @param e       the Throwable if available
     */
    public static void log(final int extra, final StringBuilder sb, final String extra2, final Engine engine, final int sev, final Throwable e) {
        // Appends to the caller's StringBuilder, so sb stays changed after the call. engine must
        // be non-null.
        sb.append(Integer.toString(extra));
        sb.append(extra2);
        engine.log(sev, sb.toString(), e);
    }
}
