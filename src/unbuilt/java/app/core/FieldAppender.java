/*
 * Appends the value as decimal text, then logs the whole builder through the engine.
 */
package app.core;

public final class FieldAppender {

    public static void appendAndLog(int value, StringBuilder stringBuilder, Engine engine, int level, boolean flag) {
        stringBuilder.append(Integer.toString(value));
        engine.log(level, stringBuilder.toString(), flag);
    }
}
