/*
 * Claims audio for a call through the older AudioManager calls. setMode registers a media-button
 * receiver, solos the stream and requests transient focus. release unregisters the receiver,
 * unsolos the stream and abandons focus. init must run first, and each platform call's failure is
 * swallowed, so focusHeld ends true even if the request fails.
 */
package app.core;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * AudioController that uses the deprecated requestAudioFocus(listener, streamType, duration) signature.
 */
public final class AudioFocusLegacy extends AudioController {

    public Engine owner = null;
    public AudioManager audioManager;
    public boolean focusHeld = false;
    public int soloStream = 0;

    /**
     * Only logs focus changes; it never changes focusHeld or the solo state.
     */
    public AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public final void onAudioFocusChange(int focusChange) {
                    try {
                        if (owner != null) {
                            owner.log(5, "EVENT, Focus changed", false);
                        }
                    } catch (Exception ignored) {}
                }
            };

    @Override
    public final void init(Engine engine, AudioManager audM) {
        owner = engine;
        audioManager = audM;
    }

    @Override
    public final void setMode(int mode) {
        if (focusHeld) {
            return;
        }

        if (owner != null) {
            owner.log(5, "EVENT,set audio focus 8", false);
        }

        try {
            audioManager.registerMediaButtonEventReceiver((ComponentName) null);
        } catch (Exception ignored) {}

        try {
            soloStream = mode;
            audioManager.setStreamSolo(mode, true);
        } catch (Exception ignored) {}

        try {
            // mode serves both as the soloed stream and as the stream type for the focus request.
            audioManager.requestAudioFocus(focusListener, mode, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } catch (Exception ignored) {}

        focusHeld = true;
    }

    @Override
    public final void release() {
        if (!focusHeld) {
            return;
        }

        try {
            audioManager.unregisterMediaButtonEventReceiver((ComponentName) null);
        } catch (Exception ignored) {}

        try {
            audioManager.setStreamSolo(soloStream, false);
        } catch (Exception ignored) {}

        try {
            // Passes the same listener instance that setMode used to request focus.
            audioManager.abandonAudioFocus(focusListener);
        } catch (Exception ignored) {}

        try {
            focusHeld = false;
        } catch (Exception ignored) {}
    }
}
