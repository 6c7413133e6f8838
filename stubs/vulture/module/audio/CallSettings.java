// Stand-in for the video-link SDK's CallSettings: the audio settings of a call (voice-communication
// microphone at 16 kHz, Android's echo canceller, voice-call playback stream).
package vulture.module.audio;

import android.media.AudioManager;
import android.media.MediaRecorder;

public class CallSettings {
    private final int audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    private final int sampleRate = 16000;
    private final boolean embeddedAec = false;
    private final int playbackConfig = AudioManager.STREAM_VOICE_CALL;

    public int getAudioSource() {
        return audioSource;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public boolean isEmbeddedAec() {
        return embeddedAec;
    }

    public int getPlaybackConfig() {
        return playbackConfig;
    }
}
