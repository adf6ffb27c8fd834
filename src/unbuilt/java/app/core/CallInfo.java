/*
 * Holds one call's details and round-trips them as a tab-separated line. formatLine writes all
 * fields in order, each followed by a tab, and parseLine reads them back into the same fields.
 * stampStart records elapsed-realtime milliseconds as the owning engine's start time. parseLine
 * only overwrites the fields it finds, so fields missing from the input keep their earlier values.
 */
package app.core;

import android.os.SystemClock;

/**
 * 14 tab-separated fields.
 */
public final class CallInfo {
    /**
     * May be null; stampStart then does nothing.
     */
    public Engine owner;

    // 14 tab-separated fields
    public String status = "Unknown";     //0
    public String from = "";              //1
    public String to = "";                //2
    public String protocol = "";
    public String localAddress = "";
    public String localPort = "";
    public String remoteAddress = "";
    public String remotePort = "";
    public String codec = "";
    public String userAgent = "";
    public String callId = "";
    public String reason = "";
    public String note = "";
    /**
     * The only numeric field, and the last one in the line.
     */
    public int duration = 0;

    public CallInfo(Engine engine) {
        owner = engine;
    }

    // Stores the current time on the owner
    public final void stampStart() {
        if (owner != null) {
            owner.startTime = SystemClock.elapsedRealtime();
        }
    }

    // Parses a tab-separated string into the fields; true once the third field was read
    public final boolean parseLine(String str) {
        // Lines under three characters are rejected with no field changed.
        if (str.length() < 3) {
            return false;
        }

        StringBuilder token = new StringBuilder();
        int fieldIndex = 0;
        boolean valid = false;
        int i = 0;
        while (i < str.length()) {
            // A field is committed only when its closing tab is reached, so text after the last
            // tab is dropped. For a, b and c joined by tabs with no trailing tab, status and from
            // are set, c is lost and the result is false. Adding a trailing tab also sets to and
            // returns true.
            if (str.charAt(i) == '\t') {
                fieldIndex++;
                // A fifteenth tab ends parsing, so anything past the fourteen fields is ignored.
                if (fieldIndex > 14) {
                    break;
                }
                switch (fieldIndex) {
                    case 1:
                        status = token.toString();
                        break;
                    case 2:
                        from = token.toString();
                        break;
                    case 3:
                        to = token.toString();
                        // Set even if to is empty; the later fields are optional.
                        valid = true;
                        break;
                    case 4:
                        protocol = token.toString();
                        break;
                    case 5:
                        localAddress = token.toString();
                        break;
                    case 6:
                        localPort = token.toString();
                        break;
                    case 7:
                        remoteAddress = token.toString();
                        break;
                    case 8:
                        remotePort = token.toString();
                        break;
                    case 9:
                        codec = token.toString();
                        break;
                    case 10:
                        userAgent = token.toString();
                        break;
                    case 11:
                        callId = token.toString();
                        break;
                    case 12:
                        reason = token.toString();
                        break;
                    case 13:
                        note = token.toString();
                        break;
                    case 14:
                        duration = Engine.toInt(token.toString(), 0);
                        break;
                }
                // Cleared so each field starts from the character after its tab.
                token.setLength(0);
            } else {
                token.append(str.charAt(i));
            }
            i++;
        }

        return valid;
    }

    // Exports the fields as a tab-separated string with a trailing tab
    public final String formatLine() {
        // The trailing tab after duration is what lets parseLine commit that last field.
        String result = (((((((status + "\t") + from) + "\t") + to) + "\t") + protocol) + "\t")
                + localAddress + "\t" + localPort + "\t"
                + remoteAddress + "\t" + remotePort + "\t"
                + codec + "\t" + userAgent + "\t"
                + callId + "\t" + reason + "\t"
                + note + "\t" + Integer.toString(duration)
                + "\t";
        return result;
    }
}
