/*
 * Records microphone audio as raw mono 16-bit PCM at 8000 Hz into a cache file named after the
 * current recording, and later wraps that PCM in a 44-byte WAV header. start runs the capture loop
 * on an AsyncTask, which keeps reading while the shared isRecording flag is true. pause, stop or
 * the timer handler clears that flag; the handler does so when the limit is reached. The same
 * handler ticks once a second, advancing mCurrentTime and updating whichever views were attached.
 * Encode tasks convert PCM to WAV in the background and report through OnEncodeListener by type.
 */
package com.galmetra.android.defaults.ugc.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.map.util.CircleProgressBar;
import com.galmetra.android.mc.character.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 微课录音工具类
 */
public class VoiceRecordUtil {
    // 音频输入-麦克风
    private static final int audioSource = MediaRecorder.AudioSource.MIC;
    // 设置音频采样率，44100是目前的标准，但是某些设备仍然支持22050，16000，11025
    private int sampleRateInHz = 8000;
    // 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    // 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Created in the constructor; it is recreated by startToRecord after a previous recording has
     * released it and set it to null.
     */
    private AudioRecord audioRecord;

    // 缓冲区字节大小
    private int bufferSizeInBytes;

    /**
     * Loop condition for the capture thread. Only startToRecord sets it true, while pause, stop
     * and each terminal timer message clear it.
     */
    private boolean isRecording = false;

    private TextView mCurrentPeriod;

    private SeekBar mSeekBar;

    private ProgressBar mProgressBar;

    private CircleProgressBar mCircleProgressBar;

    /**
     * Base name for both the PCM and WAV cache files. It must be set before start, and before any
     * encode without an explicit name, or the path helpers throw.
     */
    private String mCurrentAudioFileName;

    /**
     * Recording limit in milliseconds, 180000 by default. It is also the divisor for percent
     * progress, so it must not be zero.
     */
    private int mMaxRecordTime = 180000;

    /**
     * Handler message codes. START is a one-second tick, while UP, PAUSE and STOP each cancel
     * pending ticks and end capture; only UP notifies the record listener.
     */
    public static final int TIMER_UP = 100;
    public static final int TIMER_START = 200;
    public static final int TIMER_PAUSE = 300;
    public static final int TIMER_STOP = 400;

    /**
     * Elapsed time in milliseconds, advanced in whole seconds by the timer rather than measured
     * from the audio data.
     */
    public int mCurrentTime = 0;

    private Handler mTimerHandler;

    private OnRecordListener mOnRecordListener;
    private OnEncodeListener mOnEncodeListener;

    private Context mContext;

    /**
     * Each callback matches one encode type and fires after the PCM-to-WAV step has run.
     */
    public interface OnEncodeListener {
        void onPlayPrepared(String mediaFileUri);

        void onSavePrepared(String filename);

        void onUploadPrepared();
        
        void onNavigatePrepared();
    }

    /**
     * Called once the timer reaches mMaxRecordTime.
     */
    public interface OnRecordListener {
        void onOverTime();
    }

    public VoiceRecordUtil(Context context) {
        // The no-argument Handler binds to the constructing thread's Looper, so this object must
        // be built on a thread that has one; the view updates below then run on that thread.
        mTimerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TIMER_STOP) {
                    if (hasMessages(TIMER_START)) {
                        removeMessages(TIMER_START);
                    }
                    isRecording = false;
                } else if (msg.what == TIMER_PAUSE) {
                    if (hasMessages(TIMER_START)) {
                        removeMessages(TIMER_START);
                    }
                    isRecording = false;
                } else if (msg.what == TIMER_UP) {
                    if (hasMessages(TIMER_START)) {
                        removeMessages(TIMER_START);
                    }
                    isRecording = false;
                    if (mOnRecordListener != null) {
                        mOnRecordListener.onOverTime();
                    }
                } else if (msg.what == TIMER_START) {
                    // With the default 180000 ms limit, a tick that reaches 45000 ms sets the bars
                    // to 45000 * 100 / 180000 = 25. A tick that finds the limit already reached
                    // posts TIMER_UP instead of rescheduling.
                    if (mCurrentTime < mMaxRecordTime) {
                        mCurrentTime += 1000;
                        if (mSeekBar != null) {
                            mSeekBar.setProgress(mCurrentTime * 100
                                    / mMaxRecordTime);
                        }
                        if (mProgressBar != null) {
                            mProgressBar.setProgress(mCurrentTime * 100
                                    / mMaxRecordTime);
                        }
                        if (mCircleProgressBar != null) {
                            mCircleProgressBar.setProgress(mCurrentTime * 100
                                    / mMaxRecordTime);
                        }
                        if (mCurrentPeriod != null) {
                            mCurrentPeriod.setText(formatTime(mCurrentTime));
                        }
                        // Reposting itself keeps the one-second tick alive until a pause, stop or
                        // time-up message removes it.
                        sendEmptyMessageDelayed(TIMER_START, 1000);
                    } else {
                        sendEmptyMessage(TIMER_UP);
                    }
                }
                super.handleMessage(msg);
            }
        };
        // The recorder is built before the context is stored, which works because initAudioRecord
        // does not use the context.
        initAudioRecord();
        mContext = context;
    }

    public String getCurrentAudioFileName() {
        return mCurrentAudioFileName;
    }

    public void setCurrentAudioFileName(String currentAudioFileName) {
        mCurrentAudioFileName = currentAudioFileName;
    }

    private void initAudioRecord() {
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                channelConfig, audioFormat);
        audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
    }

    public int getCurrentTime() {
        return mCurrentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.mCurrentTime = currentTime;
    }

    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * Overload for the circular bar. It and the linear bar may both be set, and both are updated
     * together.
     */
    public void setProgressBar(CircleProgressBar circleProgressBar) {
        mCircleProgressBar = circleProgressBar;
    }

    public void setCurrentPeriod(TextView textView) {
        mCurrentPeriod = textView;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        mMaxRecordTime = maxRecordTime;
    }

    /**
     * Each call starts a new capture task; since the PCM file is opened for appending and
     * mCurrentTime is kept, recording after a pause continues the same file.
     */
    public void start() {
        new AudioRecordTask().execute();
    }

    /**
     * Clearing the flag directly lets the capture loop exit on its next check without waiting for
     * the handler; the message then cancels any pending tick.
     */
    public void pause() {
        isRecording = false;
        mTimerHandler.sendEmptyMessage(TIMER_PAUSE);
    }

    /**
     * Same effect as pause here: the elapsed time and the PCM data are both kept.
     */
    public void stop() {
        isRecording = false;
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
    }

    /**
     * Stops recording first, then redraws every attached view from the current mCurrentTime.
     */
    public void setProgress() {
        stop();
        if (mSeekBar != null) {
            mSeekBar.setProgress(mCurrentTime * 100 / mMaxRecordTime);
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(mCurrentTime * 100 / mMaxRecordTime);
        }
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setProgress(mCurrentTime * 100 / mMaxRecordTime);
        }
        if (mCurrentPeriod != null) {
            mCurrentPeriod.setText(formatTime(mCurrentTime));
        }
    }

    /**
     * Resetting the time before setProgress makes the views show 0 and "00:00". Both the WAV and
     * PCM files for the current name are then deleted, so the next start writes from empty.
     */
    public void reRecord() {
        setCurrentTime(0);
        setProgress();
        deleteFile(mCurrentAudioFileName);
    }

    /**
     * 将录音的音频转码保存为pcm格式并且计时
     *
     */
    private void startToRecord() {
        // The previous recording releases and nulls the recorder after its loop ends, so a new one
        // is built here before recording again.
        if (audioRecord == null) {
            initAudioRecord();
        }
        // 判断文件是否已经存在
        String wavFileUrl = getWavFilePath(mCurrentAudioFileName,mContext);
        File wavFile = new File(wavFileUrl);
        // Any WAV from an earlier encode is removed because it would no longer match the PCM data
        // that is about to grow.
        if (wavFile.exists()) {
            wavFile.delete();
        }
        try {
            // 写入pcm文件
            RandomAccessFile randomAccessFile = new RandomAccessFile(new File(getPcmFilePath(mCurrentAudioFileName,mContext)), "rw");
            // Each pass reads a quarter of the minimum buffer size.
            byte[] audiodata = new byte[bufferSizeInBytes / 4];
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The first tick is scheduled one second out, so the shown time counts completed
            // seconds.
            mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
            isRecording = true;
            while (isRecording) {
                audioRecord.read(audiodata, 0, audiodata.length);
                // Seeking to the end before each write appends, so data from earlier start calls
                // on the same name is kept.
                randomAccessFile.seek(randomAccessFile.length());
                randomAccessFile.write(audiodata, 0, audiodata.length);
            }
            // Once the loop exits, the recorder is stopped, released and nulled, which is why the
            // next start must rebuild it.
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            randomAccessFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取wave文件
     */
    public void createAudioFileForPlay() {
        new AudioEncoderTask("ENCODE_PLAY", "").execute();
    }

    /**
     * 获取wave文件
     */
    public void createAudioFileForSave(String audioFileName) {
        new AudioEncoderTask("ENCODE_SAVE", audioFileName).execute();
    }

    /**
     * 获取音频文件进行上传
     */
    public void createAudioFileForUpload() {
        new AudioEncoderTask("ENCODE_UPLOAD", "").execute();
    }

    /**
     * 获取音频文件进行导航
     */
    public void createAudioFileForNavigate() {
        new AudioEncoderTask("ENCODE_NAVIGATE", "").execute();
    }

    /**
     * 异步录音任务
     */
    private class AudioRecordTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... arg0) {
            // 录音并保存为pcm
            startToRecord();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * PCM文件转WAVE文件
     *
     * @param audioFileName 音频文件名
     */
    public void convertWaveFile(String audioFileName) {
        FileInputStream in;
        FileOutputStream out;
        long totalAudioLen;
        long totalDataLen;
        // Header values for one channel of 16-bit samples: byteRate = 16 * 8000 * 1 / 8 = 16000
        // bytes per second.
        long longSampleRate = sampleRateInHz;
        int channels = 1;
        long byteRate = 16 * sampleRateInHz * channels / 8;

        // Copy buffer sized to the recorder's minimum buffer.
        byte[] data = new byte[bufferSizeInBytes];
        try {
            String pcmFileUrl = getPcmFilePath(audioFileName,mContext);
            in = new FileInputStream(pcmFileUrl);
            String wavFileUrl = getWavFilePath(audioFileName,mContext);

            out = new FileOutputStream(wavFileUrl);
            totalAudioLen = in.getChannel().size();
            // The RIFF chunk size is the data length plus the 36 header bytes that follow the size
            // field; for example, 32000 bytes of PCM (two seconds) gives 32036.
            totalDataLen = totalAudioLen + 36;
            WriteWaveFileHeader(out, totalAudioLen, totalDataLen,longSampleRate, channels, byteRate);
            int readSize;
            // PCM bytes are copied unchanged after the header.
            while ((readSize = in.read(data)) != -1) {
                out.write(data, 0, readSize);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 任务将录音转码成wav文件
     */
    private class AudioEncoderTask extends AsyncTask<Void, Void, Long> {
        private String encodeType;
        private String fileName;

        /**
         * An empty name falls back to the current recording's name, read when the task is
         * constructed rather than when it runs.
         */
        public AudioEncoderTask(String encodeType, String fileName) {
            this.encodeType = encodeType;
            if (StringUtils.isNotEmpty(fileName)) {
                this.fileName = fileName;
            } else {
                this.fileName = mCurrentAudioFileName;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Long doInBackground(Void... arg0) {
            // pcm转码为wav
            convertWaveFile(this.fileName);
            return null;
        }

        @Override
        protected void onPostExecute(Long cost) {
            super.onPostExecute(cost);
            // An unknown encode type finishes with no callback.
            if ("ENCODE_PLAY".equals(this.encodeType)) {
                if (mOnEncodeListener != null) {
                    mOnEncodeListener.onPlayPrepared(getWavFilePath(this.fileName,mContext));
                }
            } else if ("ENCODE_SAVE".equals(this.encodeType)) {
                if (mOnEncodeListener != null) {
                    mOnEncodeListener.onSavePrepared(this.fileName);
                }
            } else if ("ENCODE_UPLOAD".equals(this.encodeType)) {
                if (mOnEncodeListener != null) {
                    mOnEncodeListener.onUploadPrepared();
                }
            }else if ("ENCODE_NAVIGATE".equals(this.encodeType)) {
                if (mOnEncodeListener != null) {
                    mOnEncodeListener.onNavigatePrepared();
                }
            }
        }
    }

    /**
     * 录音输出为WAVE格式
     *
     * @param out
     * @param totalAudioLen
     * @param totalDataLen
     * @param longSampleRate
     * @param channels
     * @param byteRate
     * @throws IOException
     */
    private void WriteWaveFileHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate) throws IOException {
        // Multi-byte fields are written little-endian, lowest byte first, as WAV requires; for
        // example, sample rate 8000 (0x1F40) is written as 0x40, 0x1F, 0, 0.
        byte[] header = new byte[44];
        // RIFF块
        // ChunkID 4
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // ChunkSize 4
        header[4] = (byte) (totalDataLen & 0xff);
        header[5] = (byte) ((totalDataLen >> 8) & 0xff);
        header[6] = (byte) ((totalDataLen >> 16) & 0xff);
        header[7] = (byte) ((totalDataLen >> 24) & 0xff);
        // WAVE块
        // Format 4
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // fmt 子块
        // Subchunk1ID 4
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // Subchunk1Size 4
        header[16] = 16;// fmt子块大小，不含Subchunk1ID和Subchunk1Size
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // AudioFormat 2 编码方式，一般为1 PCM
        header[20] = 1;
        header[21] = 0;
        // NumChannels 2 数据通道数
        header[22] = (byte) channels;
        header[23] = 0;
        // SampleRate 4 采样率，8000，16000,44100
        header[24] = (byte) (longSampleRate & 0xff);
        header[25] = (byte) ((longSampleRate >> 8) & 0xff);
        header[26] = (byte) ((longSampleRate >> 16) & 0xff);
        header[27] = (byte) ((longSampleRate >> 24) & 0xff);
        // ByteRate 4 音频数据传送速率, 单位：字节 其值为通道数 × 每秒数据位数 × 每样本的数据位数/8
        header[28] = (byte) (byteRate & 0xff);
        header[29] = (byte) ((byteRate >> 8) & 0xff);
        header[30] = (byte) ((byteRate >> 16) & 0xff);
        header[31] = (byte) ((byteRate >> 24) & 0xff);
        // BlockAlign 2 数据块的调整数Byte数 其值为通道数 × 每样本的数据位数值 / 8
        header[32] = 2;
        header[33] = 0;
        // BitsPerSample 2 每样本的数据bit数
        header[34] = 16;
        header[35] = 0;
        // data块
        // Subchunk2ID 4
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Subchunk2 Size 4
        header[40] = (byte) (totalAudioLen & 0xff);
        header[41] = (byte) ((totalAudioLen >> 8) & 0xff);
        header[42] = (byte) ((totalAudioLen >> 16) & 0xff);
        header[43] = (byte) ((totalAudioLen >> 24) & 0xff);
        out.write(header, 0, 44);
    }

    /**
     * 删除文件夹中所有文件
     */
    public void deleteAllFiles() {
        // Deletion runs on a new thread, so this returns before the files are gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = AppPathUtil.getRecordCacheDir(MainApplication.getInstance());
                clearRecordCache(file);
            }
        }).start();
    }

    /**
     * 将文件夹递归删除
     * @param file
     */
    private void clearRecordCache(File file) {
        // Works depth-first: a directory's contents are removed before the directory itself, since
        // a non-empty directory cannot be deleted. The cache root is deleted as well.
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File file1 : files) {
                clearRecordCache(file1);
            }
            file.delete();
        }
    }

    /**
     * 删除指定文件
     */
    private void deleteFile(String fileName) {
        //删除wav文件
        String wavFileUrl = getWavFilePath(fileName,mContext);
        File wavFile = new File(wavFileUrl);
        if (wavFile.exists()) {
            wavFile.delete();
        }
        //删除pcm文件
        String pcmFileUrl = getPcmFilePath(fileName,mContext);
        File pcmFile = new File(pcmFileUrl);
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
    }

    /**
     * wav文件路径
     * @param audioFileName
     * @param context
     * @return
     */
    public String getWavFilePath(String audioFileName,Context context) {
        // A null or empty name throws NullPointerException before any path is built. Names already
        // ending in .wav are not suffixed again, so "a" and "a.wav" map to the same file.
        if (StringUtils.isEmpty(audioFileName)){
            throw new NullPointerException("fileName isEmpty");
        }
        String tempFileName = audioFileName;
        if (!audioFileName.endsWith(".wav")){
            tempFileName = audioFileName + ".wav";
        }
        return AppPathUtil.getRecordWavCacheDir(context) + "/" + tempFileName;
    }

    /**
     * pcm文件路径
     *
     */
    public String getPcmFilePath(String audioFileName,Context context) {
        // Same rules as the WAV path, using the .pcm suffix and the PCM cache directory.
        if (StringUtils.isEmpty(audioFileName)){
            throw new NullPointerException("fileName isEmpty");
        }
        String tempFileName = audioFileName;
        if (!audioFileName.endsWith(".pcm")){
            tempFileName = audioFileName + ".pcm";
        }
        return AppPathUtil.getRecordPcmCacheDir(context) + "/" + tempFileName;
    }

    /**
     * The handler is nulled after posting, so start, pause, stop, setProgress, reRecord and
     * release must not be called on this object afterwards.
     */
    public void release() {
        stop();
        mTimerHandler.sendEmptyMessage(TIMER_STOP);
        mTimerHandler = null;
    }

    /**
     * Only checks that a WAV file exists for the name; like the path helper, it throws for an
     * empty name.
     */
    public boolean hasPlayableSource(String audioFileName) {
        String wavFileUrl = getWavFilePath(audioFileName,mContext);
        File wavFile = new File(wavFileUrl);
        return wavFile.exists();
    }
    /**
     * 直接把时间转换成所需类型
     *
     * @param timeRemain 时间毫秒
     * @return
     */
    public String formatTime(int timeRemain) {
        // Same conversion as UgcUtil.formatTime: 125000 ms gives "02:05".
        int secondCount = timeRemain / 1000;
        int second = secondCount % 60;
        int minute = secondCount / 60 % 60;
        int hour = secondCount / 3600;
        return hour > 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        mOnRecordListener = onRecordListener;
    }

    public void setOnEncodeListener(OnEncodeListener onEncodeListener) {
        mOnEncodeListener = onEncodeListener;
    }
}
