// Stand-in for the video-link SDK's AudioFocusManager: asks Android for the voice-call audio focus
// and tells its listeners about focus changes.
package vulture.module.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static AudioFocusManager instance;

    private final AudioManager audioManager;
    private final List<FocusListener> listeners = new CopyOnWriteArrayList<>();

    public interface FocusListener {
        void onAudioFocusChange(int focusChange);
    }

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(FocusListener listener) {
        listeners.add(listener);
    }

    public void requestFocus() {
        audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (FocusListener listener : listeners) {
            listener.onAudioFocusChange(focusChange);
        }
    }
}
