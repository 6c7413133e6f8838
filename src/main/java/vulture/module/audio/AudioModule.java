/*
 * Wraps AudioHandler and also tracks which capture stream ids are active. A request adds an id and
 * restarts capture for it. A release removes the id, then closes all audio or restarts capture for
 * an id that remains. Received and removed playback streams go straight to the handler's slots
 * without touching the active set.
 */
package vulture.module.audio;

import android.content.Context;
import android.log.L;

import java.util.HashSet;
import java.util.Set;

public class AudioModule {
    private Context context;

    private final CallSettings callSettings;

    private AudioHandler audioHandler;

    /**
     * A set, so requesting the same id twice keeps one entry and a single release removes it.
     */
    private final Set<String> activeSources = new HashSet<>();
    public AudioModule(Context context, CallSettings callSettings) {
        this.context = context;
        this.callSettings = callSettings;
        audioHandler = new AudioHandler(this.context, callSettings);
    }

    public boolean isMuted() {
        return audioHandler.isMuted();
    }

    /**
     * Compares first because the handler only offers a toggle, so setting the current value twice
     * would flip it back.
     */
    public void setSpeakerMute(boolean val) {
        if (val != audioHandler.isSpeakerMuted()) {
            L.i("AudioModule", "print setSpeakerMute:" + val);
            audioHandler.switchSpeakerMute();
        }
    }

    public void setMuted(boolean val) {
        audioHandler.setMuted(val);
    }

    public void switchSpeakerOnMode(boolean val) {
        L.i("AudioModule", "switchSpeakerOnMode flag: " + val);
        audioHandler.switchSpeakerOnMode(val);
    }

    public void handleCallState(String callState) {
        audioHandler.handleCallState(callState);
    }

    protected void reset() {

    }

    protected void close() {
        audioHandler.close();
    }

    public void requestAudioStream(String sourceId) {
        reset();
        activeSources.add(sourceId);
        audioHandler.handleAudioStreamRequested(sourceId);
    }

    public void releaseAudioStream(String sourceId) {
        audioHandler.handleAudioStreamReleased(sourceId);
        activeSources.remove(sourceId);
        // Releasing the last stream also closes the whole handler: it stops capture, clears sources,
        // stops Bluetooth and resets the audio mode. Otherwise capture, which the release stopped,
        // starts again for a stream still active.
        if (activeSources.isEmpty()) {
            close();
        } else {
            // HashSet order is unspecified, so the remaining stream that gets capture does not
            // depend on request order.
            audioHandler.handleAudioStreamRequested(activeSources.iterator().next());
        }
    }

    /**
     * message is passed on as the audio role, where 2 selects the secondary slot.
     */
    public void receiveAudioStream(String sourceId, int message) {
        audioHandler.handleAudioStreamReceived(sourceId, message);
    }

    public void removeAudioStream(String sourceId, int message) {
        audioHandler.handleAudioStreamRemoved(sourceId, message);
    }
}
