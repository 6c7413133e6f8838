/*
 * Manages call audio: it restarts microphone capture on call state changes and on each requested
 * stream, assigns playback sources in AudioSourceManager, and routes output among Bluetooth, wired
 * headset, earpiece and loudspeaker. BluetoothManager headset changes and AudioFocusManager focus
 * changes call back into it, and they end in resumeAudioState or a speaker mute toggle. Mic mute
 * and speaker mute are separate flags, and mic mute is pushed into AudioCapture again on every
 * restart.
 */
package vulture.module.audio;

import android.content.Context;
import android.log.L;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.valvirex.sdk.otf.NemoSDK;

/**
 * 管理通话中的音频采集、音频源以及扬声器/蓝牙/有线耳机之间的播放路由。
 **/

public class AudioHandler implements AudioFocusManager.FocusListener, BluetoothManager.HeadsetListener {
	private Context context;
	private AudioCapture capture;
	private AudioSourceManager sourceManager;

	/**
	 * Mic mute, kept here because AudioCapture clears its own mute on every stop.
	 */
	private boolean muted = false;
	/**
	 * Playback mute, changed through switchSpeakerMute so the source manager stays in step.
	 */
	private boolean speakerMuted = false;

	private boolean focusLossMuted = false;// 失去audiofocus前扬声器是否已被mute
	/**
	 * True while focus is lost. It stops a repeated loss event from saving focusLossMuted a second
	 * time, and a gain restores mute and routing only when it is set.
	 */
	private boolean focusLost = false;

	private AudioManager audioManager;

	private CallSettings callSettings;

	private BluetoothManager mBluetoothManager;
	private AudioFocusManager mAudioFocusManager;

	/**
	 * When true and no headset is connected, resumeAudioState routes to the earpiece. It is set
	 * from the SDK's speaker-on default on connect and on close.
	 */
	private boolean earphoneMode = false;// 播放音频使用模式
	public AudioHandler(Context context, CallSettings callSettings) {
		this.context = context;
		capture = new AudioCapture(context);
		sourceManager = new AudioSourceManager();
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		this.callSettings = callSettings;

		L.i("AudioHandler", "AudioHandler Constructor: " + "manufacture = " + Build.MANUFACTURER
				+ ", model = " + Build.MODEL + ", version = " + Build.VERSION.RELEASE);

		// Both managers are singletons; this handler registers with each so headset and focus
		// changes reach resumeAudioState and onAudioFocusChange.
		mBluetoothManager = BluetoothManager.getInstance(context);
		mBluetoothManager.addListener(this);

		mAudioFocusManager = AudioFocusManager.getInstance(context);
		mAudioFocusManager.addListener(this);
	}
	public boolean isMuted() {
		return muted;
	}

	public void close() {
		L.i("AudioHandler", "AudioHandler close");

		// Resets the mode, stops capture and Bluetooth, and reads the speaker default again so the
		// next call starts from it.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		capture.stopCapture();
		sourceManager.clear();
		mBluetoothManager.stop();
		earphoneMode = !NemoSDK.getInstance().isSpeakerOnModeDefault();
		Log.i("AudioHandler","isSpeakerOnModeDefault=="+!NemoSDK.getInstance().isSpeakerOnModeDefault());
	}

	public void handleCallState(String callState) {
		// callState must be non-null and match one of the two strings exactly; any other value
		// does nothing.
		if(callState.equals("CALL_STATE_CONNECTED")){
			earphoneMode = !NemoSDK.getInstance().isSpeakerOnModeDefault();
			Log.i("AudioHandler","isSpeakerOnModeDefault2=="+!NemoSDK.getInstance().isSpeakerOnModeDefault());
			// Routing is settled before capture restarts; stopCapture comes first because
			// setConfig replaces the recorder.
			resumeAudioState();

			capture.stopCapture();
			capture.setConfig(callSettings.getAudioSource(),
					callSettings.getSampleRate(),
					!callSettings.isEmbeddedAec());
			// Capture runs with an empty source id on connect, so buffers are read but not sent
			// until a stream is requested.
			capture.setSourceId("");
			capture.startCapture();

			sourceManager.setCurrentSource(null);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			mBluetoothManager.start();
			mAudioFocusManager.requestFocus();

			Log.i("AudioHandler", "mAudioFocusManager==" + callState);
			// Reset after the focus request, so a loss flag left from an earlier call cannot hold
			// back the gain handling.
			focusLost = false;
			// Playback is cleared, configured with id 0 and the call's playback settings, then
			// started, in that order.
			sourceManager.clear();
			sourceManager.configure(0, callSettings.getPlaybackConfig());
			sourceManager.start();
		}else if(callState.equals("CALL_STATE_DISCONNECTED")){
			audioManager.setMode(AudioManager.MODE_NORMAL);
			// The sources are nulled and cleared first; focus is abandoned only if the manager
			// then reports no current or secondary source.
			sourceManager.setCurrentSource(null);
			sourceManager.setSecondarySource(null);
			sourceManager.setPrimarySource(null);
			sourceManager.clear();
			capture.setSourceId("");
			capture.stopCapture();

			if(sourceManager.getCurrentSource() == null && sourceManager.getSecondarySource() == null){
				sourceManager.clear();

				mAudioFocusManager.abandonFocus();
				focusLost = true;
				// Reset directly rather than through switchSpeakerMute, so the source manager's
				// own mute is not changed here.
				speakerMuted = false;
			}
		}
	}

	public void handleAudioStreamRequested(String srcId){
		L.i("AudioHandler", "AudioHandler handleAudioStreamRequested sourceId=" + srcId);
		// Each request rebuilds capture from the current call settings, so a new source id starts
		// a new recorder run.
		capture.stopCapture();
		capture.setConfig(callSettings.getAudioSource(),
				callSettings.getSampleRate(),
				!callSettings.isEmbeddedAec());
        capture.setSourceId(srcId);
		// stopCapture clears the capture's mute, so the mic mute is set again.
		capture.setMute(muted);
		capture.startCapture();
        sourceManager.setCurrentSource(srcId);
	}

	public void handleAudioStreamReleased(String srcId){
		L.i("AudioHandler", "AudioHandler handleAudioStreamReleased sourceId = " + srcId);
		sourceManager.setCurrentSource(null);
		// Releasing stops capture entirely; AudioModule restarts it when another stream is still
		// active.
		capture.stopCapture();
	}

	public void handleAudioStreamReceived(String srcId, int audioRole){
        L.i("AudioHandler", "AudioHandler handleAudioStreamReceived sourceId = " + srcId + ", sourceKey = " + audioRole);

		// Role 2 fills the secondary playback slot and every other value fills the primary one, so
		// role 1 or 0 sets the primary.
		if(audioRole == 2){
			sourceManager.setSecondarySource(srcId);
		}else {
			sourceManager.setPrimarySource(srcId);
		}
	}

	public void handleAudioStreamRemoved(String srcId, int audioRole) {
		L.i("AudioHandler", "AudioHandler handleAudioStreamRemoved sourceId = " + srcId);

		// The slot is chosen by role only; srcId is logged but not compared, so any removal with
		// role 2 clears the secondary slot.
		if(audioRole == 2){
			sourceManager.setSecondarySource(null);
		}else {
			sourceManager.setPrimarySource(null);
		}
	}

	/**
	 * Toggles only when the requested state differs, so applySpeakerMute(true) while already muted
	 * does nothing.
	 */
	public void applySpeakerMute(boolean value){
		if(value != speakerMuted)
			switchSpeakerMute();
	}

	public void setMuted(boolean muted){
		this.muted = muted;
		capture.setMute(muted);
	}

	public boolean switchSpeakerMute() {
		// XOR with true flips the flag.
		speakerMuted ^= true;
		Log.i("AudioHandler", "print switchSpeakerMute-->mMuteOutput=" + speakerMuted);
		sourceManager.setSpeakerMute(speakerMuted);
		return speakerMuted;
	}

	public boolean isSpeakerMuted() {
		return speakerMuted;
	}

	public void switchSpeakerOnMode(boolean val){
		L.i("AudioHandler","DevLog switchSpeakerOnMode isSpeakerphoneOn: " + audioManager.isSpeakerphoneOn()+", flag: "+val);
		// Set before routing so that resumeAudioState below sees the new mode; the speakerphone is
		// switched only when its state differs.
		earphoneMode = !val;
		if (audioManager.isSpeakerphoneOn() != val) {
			Log.i("AudioHandler","DevLog isSpeakerphoneOn==::"+val);
			audioManager.setSpeakerphoneOn(val);
		}
		resumeAudioState();
	}


	/**
	 * Update speaker state. The algorithm is
	 * <li>1. If bluetooth is on, turn off speaker
	 * <li>2. If a wired headset is plugged in, turn off speaker
	 * <li>3. If in earphone mode, turn off speaker
	 * <li>4. Otherwise, turn on speaker
	 */
	public synchronized void resumeAudioState() {
		// Synchronized so that headset callbacks, focus gains and user switches do not interleave
		// their mode and speaker changes. With Bluetooth on, the mode is set before routing to
		// Bluetooth, and on every other path it is set after the speaker choice.
		L.i("AudioHandler", "resumeAudioState: " + "bluetooth: " + mBluetoothManager.isBluetoothOn()
				+", a2dp: " + mBluetoothManager.isA2dpOn()
				+", wired headset: " + mBluetoothManager.isWiredHeadsetOn());
		L.i("AudioHandler","resumeAudioState: ------0 before setMode, mode: "+audioManager.getMode());

		if (mBluetoothManager.isBluetoothOn()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);

			L.i("AudioHandler", "resumeAudioState: before setBluetoothOn, bluetoothScoOn: " + audioManager.isBluetoothScoOn());
			mBluetoothManager.setBluetoothOn(true);

			L.i("AudioHandler", "resumeAudioState: before setSpeakerphoneOn, speakerOn: " + audioManager.isSpeakerphoneOn());
		    audioManager.setSpeakerphoneOn(false);
		}else {
			mBluetoothManager.setBluetoothOn(false);

			L.i("AudioHandler", "resumeAudioState: before setSpeakerphoneOn, speakerOn: " + audioManager.isSpeakerphoneOn());
			if (mBluetoothManager.isWiredHeadsetOn()) {
					audioManager.setSpeakerphoneOn(false);
			}else {
				L.i("AudioHandler","------1 mEarphoneMode: :" + earphoneMode);
				if (earphoneMode) {
					L.i("AudioHandler","------1.1 isSpeakerphoneOn: :" + audioManager.isSpeakerphoneOn());
					audioManager.setSpeakerphoneOn(false);
					L.i("AudioHandler","------1.2 isSpeakerphoneOn: :" + audioManager.isSpeakerphoneOn());
				}else {
					L.i("AudioHandler","------1.3 isSpeakerphoneOn: :" + audioManager.isSpeakerphoneOn());
					audioManager.setSpeakerphoneOn(true);
					L.i("AudioHandler","------1.4 isSpeakerphoneOn: :" + audioManager.isSpeakerphoneOn());
				}
			}

			L.i("AudioHandler","------2 resumeAudioState: before setMode, mode: "+audioManager.getMode());
		    audioManager.setMode(AudioManager.MODE_NORMAL);
			L.i("AudioHandler","------3 resumeAudioState: before setMode, mode: "+audioManager.getMode());
		}
		L.i("AudioHandler","CSLresumeAudioState: after setMode, mode: "+audioManager.getMode());
	}

	@Override
	public void onHeadsetStateChanged(int type, int state) {
		L.i("AudioHandler", "onHeadsetStateChanged type: " + type + ", state: " + state);
		// Any headset plug, unplug or Bluetooth change runs the whole routing decision again.
		resumeAudioState();
	}

/*******************************************
 * audio focus
 ******************************************/

	@Override
	public void onAudioFocusChange(int focusChange) {
		L.i("AudioHandler","CSLonAudioFocusChange: loss transient!"+focusChange);
		// Transient and permanent loss mute the speaker once, saving the earlier mute in
		// focusLossMuted, and ducking changes nothing. On gain the speaker is unmuted only if it
		// was not muted before the loss, and then routing is redone. For example, if the user
		// muted, focus was lost and then regained, the speaker stays muted.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			L.i("AudioHandler","onAudioFocusChange: loss transient!");
			if (!focusLost) {
				focusLost = true;
				focusLossMuted = isSpeakerMuted();
				applySpeakerMute(true);
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			L.i("AudioHandler","onAudioFocusChange: loss transient can duck! do nothing");
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
			L.i("AudioHandler","onAudioFocusChange: gain focus!");
			if (focusLost) {
				focusLost = false;
				if (!focusLossMuted) {
					applySpeakerMute(false);
				}
				resumeAudioState();
			}
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				L.i("AudioHandler","onAudioFocusChange: loss focus!");
				if (!focusLost) {
					focusLost = true;
					focusLossMuted = isSpeakerMuted();
					// On permanent loss the speaker is muted, as in the transient case.
					applySpeakerMute(true);
				}
			}

		L.i("AudioHandler","onAudioFocusChange: done! mFocusLoss is " + focusLost);
	}

}
