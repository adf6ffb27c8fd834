/*
 * Holds the public, mutable fields of one audio packet and turns them into a one-line text
 * summary. describe passes a growing string from helper to helper and adds each optional part only
 * when its flag or value is set.
 */
package app.core;

import app.util.BuilderUtils;
import app.util.NumberAppender;
import app.util.PairBuilderUtils;
import app.util.TextUtils2;

public final class AudioPacket {

    public MediaEndpoint endpoint = null;
    public int length = 0;
    public boolean muted = false;
    public boolean useRtp = true;
    public boolean ignored = false;

    public int port = 0;
    public String address = null;
    public byte[] payload = null;

    /**
     * Parts appear in this order: length, " rtp", address or port, ", ignored", endpoint name.
     */
    public final String describe() {
        StringBuilder sb = BuilderUtils.create("AudioData: len: ");

        // The length is always shown, even when it is zero, and starts the summary; every later
        // step extends the string returned here.
        String result = NumberAppender.append(length, sb);
        // useRtp starts as true, so " rtp" is shown unless a caller clears it.
        if (this.useRtp) {
            result = TextUtils2.combine(result, " rtp");
        }
        // Only a positive port is shown; a non-empty address is printed before it as addr:port.
        if (this.port > 0) {
            StringBuilder sb2;
            if (this.address != null && this.address.length() > 0) {
                sb2 = PairBuilderUtils.createBuilder(result, ", addr: ");
                sb2.append(this.address);
                sb2.append(":");
            } else {
                sb2 = PairBuilderUtils.createBuilder(result, ", port: ");
            }
            result = NumberAppender.append(port, sb2);
        }
        if (this.ignored) {
            result = TextUtils2.combine(result, ", ignored");
        }
        // A null endpoint leaves the name part out entirely, so no trailing ", ep: " label
        // appears.
        if (this.endpoint != null) {
            StringBuilder sb3 = PairBuilderUtils.createBuilder(result, ", ep: ");
            sb3.append(this.endpoint.name);
            result = sb3.toString();
        }
        return result;
    }
}
