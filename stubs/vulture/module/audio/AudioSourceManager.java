// Stand-in for the video-link SDK's AudioSourceManager, which plays the call's received audio: the
// native engine that decodes it can't be had here, so nothing is played; the chosen sources are kept.
package vulture.module.audio;

public class AudioSourceManager {
    private String currentSource;
    private String secondarySource;

    public void configure(int sessionId, int playbackConfig) {
    }

    public void start() {
    }

    public void clear() {
    }

    public void setSpeakerMute(boolean mute) {
    }

    public void setCurrentSource(String sourceId) {
        currentSource = sourceId;
    }

    public String getCurrentSource() {
        return currentSource;
    }

    public void setPrimarySource(String sourceId) {
    }

    public void setSecondarySource(String sourceId) {
        secondarySource = sourceId;
    }

    public String getSecondarySource() {
        return secondarySource;
    }
}
