/*
 * Static wrappers around platform APIs for audio, keyguard, canvas clipping and StrictMode; each
 * method forwards its arguments to one framework call.
 */
package app.compat;

import android.app.Activity;
import android.app.KeyguardManager;
import android.graphics.Canvas;
import android.graphics.Path;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.StrictMode;

public final class PlatformCompat {
    /**
     * Returns the same builder, now in low-latency mode, so calls can be chained.
     */
    public static AudioTrack.Builder setLowLatencyMode(AudioTrack.Builder builder) {
        return builder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
    }

    public static void dismissKeyguard(KeyguardManager keyguardManager, Activity activity) {
        // The null callback means the outcome of the dismiss request is not reported.
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    public static void clipOut(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest request) {
        audioManager.abandonAudioFocusRequest(request);
    }

    /**
     * Changes the builder in place; the caller must still build the policy.
     */
    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
