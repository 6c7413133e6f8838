// Stand-in for the video-link SDK's NativeDataSourceManager, the way into its native media engine:
// that engine can't be had here, so the video frames and audio handed to it are dropped.
package vulture.module.call.nativemedia;

public class NativeDataSourceManager {
    public static void putVideoData(String sourceId, byte[] data, int size, int width, int height, int rotation, boolean mirror) {
    }

    public static void putAudioData(String sourceId, byte[] data, int size, int sampleRate, long timestamp, int flag) {
    }
}
