/*
 * Claims audio for a call through AudioFocusRequest. setMode solos the given stream and requests
 * transient exclusive focus with voice-communication speech attributes, and release unsolos that
 * stream and abandons the stored request. init must run first, since both methods use the engine
 * and AudioManager it stores. focusHeld makes each method act once until the other runs, and each
 * platform call swallows its own failure so the later steps still run.
 */
package app.core;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import app.compat.PlatformCompat;

/**
 * AudioController that uses AudioFocusRequest and setStreamSolo().
 */
public final class AudioFocusApi26 extends AudioController {

    public Engine owner = null;
    public AudioManager audioManager;
    public AudioFocusRequest focusRequest = null;
    public boolean focusHeld = false;
    public int soloStream = 0;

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

        try {
            owner.log(5, "EVENT,set audio focus 26", false);
        } catch (Exception ignored) {}

        try {
            // Saved before the solo call so release unsolos the same stream even if this call
            // throws.
            soloStream = mode;
            audioManager.setStreamSolo(mode, true);
        } catch (Exception ignored) {}

        try {
            // Engine audio focus mode 2 adds the enforced-audibility flag; otherwise only usage
            // and content type are set.
            AudioAttributes.Builder audioAttribBuilder =
                    owner.audioFocusMode == 2
                            ? new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                            : new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);

            AudioAttributes audioAttrib = audioAttribBuilder.build();

            AudioFocusRequest.Builder focusReqBuilder =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            AudioFocusRequest focusReq = focusReqBuilder.setAudioAttributes(audioAttrib).build();
            // Kept so release abandons this same request object.
            focusRequest = focusReq;
            audioManager.requestAudioFocus(focusReq);
        } catch (Exception ignored) {}

        // Set even when the request failed, so further setMode calls do nothing until release.
        focusHeld = true;
    }

    @Override
    public final void release() {
        if (!focusHeld) {
            return;
        }

        try {
            audioManager.setStreamSolo(soloStream, false);
        } catch (Exception ignored) {}

        try {
            if (focusRequest != null) {
                PlatformCompat.abandonAudioFocus(audioManager, focusRequest);
            }
        } catch (Exception ignored) {}

        try {
            focusHeld = false;
        } catch (Exception ignored) {}
    }
}
