/*
 * Records mono 16-bit PCM from the microphone on a dedicated high-priority thread and pushes each
 * buffer to the native media layer under the current source id. setConfig builds the AudioRecord
 * and an optional echo canceler, startCapture starts the reader loop, and stopCapture ends it
 * through an atomic flag, joins the thread and releases the recorder. Callers reconfigure by
 * calling stop, then setConfig, then start. A missing recorder or a failed read triggers an app
 * audio broadcast.
 */
package vulture.module.audio;

import android.content.Context;
import android.content.Intent;
import android.log.L;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.SystemClock;
import android.utils.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class AudioCapture {
	/**
	 * Volatile because the reader thread checks it on every buffer while other threads change it;
	 * an empty id suppresses sending.
	 */
	private volatile String sourceId;
	private AudioRecord recorder;
	private Thread recordingThread;
	/**
	 * Keeps to one reader thread: startCapture flips it from false to true, and stopCapture sets
	 * it false to end the loop.
	 */
	private AtomicBoolean recording = new AtomicBoolean(false);
	
	private volatile boolean muted = false;
	
	private AcousticEchoCanceler echoCanceler;
	
	/**
	 * Bytes per read, sized for 20 ms in createAudioRecord and used for the buffers the thread
	 * allocates.
	 */
	private int bufferSize;
	
	private boolean embeddedAec = false;

    private volatile boolean outputEnabled = true;

    private Context context;

	public AudioCapture(Context context) {
        this.context = context;
	}

	/**
	 * Any earlier recorder is overwritten, not released, so callers run stopCapture first. On
	 * failure recorder stays null and startCapture broadcasts instead of recording.
	 */
	public void setConfig(int audioSource, int sampling, boolean usingEmbedAEC) {
		embeddedAec = usingEmbedAEC;
		L.i("AudioCapture", "AudioCapture setConfig: audioSource=" + audioSource + ", sampleRate=" + sampling + ", usingEmbedAEC=" + usingEmbedAEC);

		recorder = createAudioRecord(audioSource, sampling);	
		if (recorder == null) {
			L.i("AudioCapture", "AudioCapture getAudioRecord failed");
			return;
		}
		
		// The canceler attaches to the recorder's audio session, so it can only be created after
		// the recorder exists.
		if(embeddedAec)
			initEchoCanceler(recorder.getAudioSessionId());
	}
	
	public void setMute(boolean mute) {
		L.i("AudioCapture", "AudioCapture.setMute from " + this.muted + " to " + mute);
		muted = mute;
	}
	
	public void startCapture(){
        if(recorder == null){
            sendAudioBroadcast();
            L.w("AudioCapture", "AudioCapture.startCapture failed: recorder is null");
            return;
        }
        L.i("AudioCapture", "AudioCapture.startCapture: sourceId: " + sourceId + ", state: "
            + recorder.getState() + ", sampleRate: " + recorder.getSampleRate() + ", audioSource: " + recorder.getAudioSource());
        // A start while a reader thread is already running is ignored.
        if(!recording.compareAndSet(false, true)){
            L.w("AudioCapture", "AudioCapture.startCapture: isRecording value is not expected");
            return;
        }

		recordingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // recordingThread is read from inside the thread; it is assigned before start()
                // runs, so it is set by now.
                L.i("AudioCapture", "AudioCapture.startCapture: Recorder Thread Enter, id: " + recordingThread.getId());
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                try {
                    // If startRecording throws, the thread marks capture inactive, broadcasts and
                    // exits, but the recording flag stays true until stopCapture clears it.
                    recorder.startRecording();
                }catch (Exception e){
                    L.w("AudioCapture", "AudioCapture.startCapture: startRecording failed, message is " + e.getMessage());
                    setCaptureActive(false);
                    sendAudioBroadcast();
                    return;
                }
                L.i("AudioCapture", "AudioCapture.startCapture: recoder is started");
                // Allocated once per thread run and reused for every read.
                byte[] data = new byte[bufferSize];
                byte[] aecData = new byte[bufferSize];
                while (recording.get()) {
                    int size = recorder.read(data, 0, bufferSize);
                    // A result of zero or less marks capture inactive and broadcasts, on each such
                    // read.
                    handleReadResult(size);
                    // Negative results are AudioRecord error codes. A short
                    // sleep avoids a tight loop while the error lasts.
                    if (size < 0){
                        //debug：录音失败，请检查
                        L.i("AudioCapture", "AudioCapture.startCapture: Recording Thread read data error, ret=" + size);
                        SystemClock.sleep(5L);
                        continue;
                    }
                    // sourceId is read again on each pass, so setSourceId takes effect on the next
                    // buffer without a restart.
                    if (StringUtils.isNotEmpty(sourceId)) {
                        //静音且启用aec时发送未写入的空白数据aecData，否则发送原始数据data
                        NativeDataSourceManager.putAudioData(sourceId, muted && embeddedAec ? aecData : data, bufferSize, recorder.getSampleRate(), System.nanoTime()*100, -1);
                    }
                }
                // Reached only after stopCapture clears the flag; stop runs on this thread before
                // stopCapture's join returns.
                try{
                    recorder.stop();
                }catch (Exception e){
                    L.w("AudioCapture", "AudioCapture.startCapture: stop recoder failed");
                }
                L.i("AudioCapture", "AudioCapture.startCapture: Recorder Thread Exit");
            }
        }, "Audio Recorder");

        recordingThread.start();
	}

    //读取到数据时标记采集有效，否则发送音频异常广播
    private boolean handleReadResult(int size){
        // Only a positive byte count counts as active; zero is handled the same as an error code.
        boolean captureActive = size > 0;

        setCaptureActive(captureActive);

        if(!captureActive){
            sendAudioBroadcast();
        }
        return captureActive;
    }

    private void sendAudioBroadcast(){
	    // Sent when there is no recorder at start, when startRecording fails, or when a read
	    // yields no data, so it repeats for as long as reads keep failing.
	    context.sendBroadcast(new Intent("com.dragoon.android.broadcast.audio"));
    }

	public void stopCapture() {
		L.i("AudioCapture", "AudioCapture.stopCapture enter");
		// Mute is cleared on every stop, so callers that restart capture must set it again.
		muted = false;
		if (null == recorder) {
			L.w("AudioCapture", "AudioCapture.stopCapture failed: recorder is null");
			return;
		}
		// Clearing the flag before join lets the loop exit after its current read; join then waits
		// until stop() has run on the reader thread.
		recording.set(false);
		if (recordingThread != null) {
			try {
				recordingThread.join();
			} catch (InterruptedException e) {
				L.w("AudioCapture", "AudioCapture.stopCapture: recordingThread join failed, message is " + e.getMessage());
			} finally{
				recordingThread = null;
			}
		}

        if(recorder != null){
            try{
                recorder.release();
            }catch (Exception e){
                L.w("AudioCapture", "AudioCapture.startCapture: release recoder failed, message is " + e.getMessage());
            }finally {
                recorder = null;
            }
        }


		// Runs after the recorder is released, and does nothing when no canceler was created.
		releaseEchoCanceler();
		L.i("AudioCapture", "AudioCapture.stopCapture exit");
	}

	private AudioRecord createAudioRecord(int audioSource, int sampling) {
		// This local shadows the field: the field holds the per-read size, and the local holds the
		// larger buffer size given to AudioRecord.
		int bufferSize;
        try{
            int min = AudioRecord.getMinBufferSize(sampling, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // An unsupported rate or format yields ERROR_BAD_VALUE, and no recorder is created.
            if (min == AudioRecord.ERROR_BAD_VALUE) {
                L.w("AudioCapture", "AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource=" + audioSource +
                        ", sampleRate = " + sampling);
                return null;
            }
            // 20 ms of 16-bit mono audio: 16000 Hz gives 20 * 32000 / 1000 = 640 bytes per read.
            // If that exceeds the minimum, the record buffer is 640 + min; otherwise it is twice
            // the minimum, so it always holds more than one read.
            this.bufferSize = 20 * (sampling * 2) / 1000;
            if (this.bufferSize > min) {
                bufferSize = this.bufferSize + min;
            } else {
                bufferSize = min * 2;
            }
            // Sets the field as well as returning it; on failed initialisation the field goes back
            // to null after release.
            recorder = new AudioRecord(audioSource, sampling, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                L.w("AudioCapture", "AudioRecord.getAudioRecord: try audioSource (" + audioSource
                        + "),  sampleRate (" + sampling + ") failed.");
                recorder.release();
                recorder = null;
                return null;
            } else {
                L.i("AudioCapture", "AudioCapture.getAudioRecord successful, sampleRate = " + sampling + ", audioSource = " + audioSource+", bufferSize = "+bufferSize);
                return recorder;
            }
        }catch (Exception e){
            L.w("AudioCapture", "AudioCapture.getAudioRecord failed, sampleRate = " + sampling + ", audioSource = " + audioSource + ", error: " + e.getMessage());
            return null;
        }
	}

	/**
	 * Each failure path leaves echoCanceler null, and capture goes on without echo cancelling.
	 */
	private boolean initEchoCanceler(int audioSession){
		if(audioSession < 0){
			L.w("AudioCapture", "AudioCapture.initAEC: bad audioSession " + audioSession);
			return false;
		}
		
		if(!AcousticEchoCanceler.isAvailable()){
			L.w("AudioCapture", "AudioCapture.initAEC: AcousticEchoCanceler.isAvailable() false");
			return false;
		}
		
		try{
			echoCanceler = AcousticEchoCanceler.create(audioSession);
			if(echoCanceler == null){
				L.w("AudioCapture", "AudioCapture.initAEC: canceler create fail");
				return false;
			}
		}catch(Exception e){
			L.w("AudioCapture", "AudioCapture.initAEC: create aec exception, " + e.getMessage());
			return false;
		}
		
		echoCanceler.setEnabled(true);
		L.i("AudioCapture", "AudioCapture.initAEC: canceler Enabled = " + echoCanceler.getEnabled());
		return echoCanceler.getEnabled();
	}
	
	/**
	 * Returns false when there is nothing to release, so repeated stopCapture calls skip it.
	 */
	private boolean releaseEchoCanceler(){
		if(echoCanceler == null){
			return false;
		}
		L.i("AudioCapture", "AudioCapture.releaseAEC");
		echoCanceler.setEnabled(false);
		echoCanceler.release();
		echoCanceler = null;
		return true;
	}

    public void setCaptureActive(boolean captureActive) {
        this.outputEnabled = captureActive;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
