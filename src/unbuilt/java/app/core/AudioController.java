/*
 * Picks one shared audio focus implementation on first request: AudioFocusApi26 on Android O and
 * later, AudioFocusLegacy before that, after Engine.ensureLoaded. Callers then use init with the
 * engine and AudioManager, setMode and release.
 */
package app.core;

import android.media.AudioManager;
import android.os.Build;

public abstract class AudioController {

    public static AudioController instance;

    public static AudioController getInstance() {
        if(instance == null) {
           Engine.ensureLoaded();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance = new app.core.AudioFocusApi26();
            } else {
                Engine.ensureLoaded();
                instance = new app.core.AudioFocusLegacy();
            }
        }
        return instance;
    }

    public abstract void init(Engine engine,
                              AudioManager audioManager);

    public abstract void setMode(int mode);

    public abstract void release();
}
