// Stand-in for the video-link SDK's BluetoothManager: Bluetooth headset (SCO) routing is not
// handled here, so no Bluetooth headset is reported and no headset change is heard; the wired
// headset and A2DP states come from Android's AudioManager.
package vulture.module.audio;

import android.content.Context;
import android.media.AudioManager;

public class BluetoothManager {
    private static BluetoothManager instance;

    private final AudioManager audioManager;

    public interface HeadsetListener {
        void onHeadsetStateChanged(int type, int state);
    }

    private BluetoothManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized BluetoothManager getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addListener(HeadsetListener listener) {
    }

    public void start() {
    }

    public void stop() {
    }

    public boolean isBluetoothOn() {
        return false;
    }

    public void setBluetoothOn(boolean on) {
    }

    public boolean isA2dpOn() {
        return audioManager.isBluetoothA2dpOn();
    }

    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }
}
