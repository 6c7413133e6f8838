/*
 * Wraps one MediaPlayer to play audio from URLs or from an indexed list, and keeps an optional
 * seek bar, progress bars, time labels and play button in step with it. The URL and index play
 * overloads reset the views on the calling thread, then stop, reset, load and start the player in
 * an AsyncTask, and report the outcome through OnPlayListener in onPostExecute. A Handler created
 * with the object ticks once a second, copying the player position into the views, and TIMER_STOP
 * messages cancel pending ticks. The player's own callbacks drive the rest: onPrepared sets view
 * maxima and the duration label and starts ticking, and onCompletion fills the views and, with
 * auto play on, moves to the next list entry.
 */
package com.galmetra.android.defaults.els.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.map.util.CircleProgressBar;

import java.io.IOException;
import java.util.List;

/**
 * Registers itself as the player's completion, error and prepared listener in initMediaPlayer, so
 * the three callbacks below run for each source it loads.
 */
public class VoicePlayerUtil implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener {
	/**
	 * Codes handed to OnPlayListener.onSourceError; play(int) returns 0 for success, so both codes
	 * are nonzero to stay distinct from it.
	 */
	private interface PlayError{
		public static final int EMPTY_VOICE_LIST = 1;
		public static final int VOICE_NOT_FIND = 2;
	}
	private interface PlayState{
		public static final String INIT = "INIT";
		public static final String PLAYING = "PLAYING";
		public static final String PAUSE = "PAUSE";
	}
	
	/**
	 * Message what codes for mTimerHandler: a START message refreshes the views and re-posts
	 * itself one second later, and a STOP message removes any START still queued.
	 */
	private static final int TIMER_START   = 0xC9;
    private static final int TIMER_STOP    = 0x12D;
    
	private MediaPlayer mMediaPlayer;
	private List<String> mVoiceList;
	private String mCurrentVoiceUrl;
    /**
     * Index into mVoiceList of the entry last requested by play(int); hasNext, hasPrevious and
     * auto play step from it. play(int) sets it before checking the range, so it can hold an index
     * outside the list.
     */
    private int mCurrentVoiceIndex = 0;
    private View mPlayBtn;
    /**
     * -1 means unset; the play button is only changed once setPlayBtn has supplied both icon ids.
     */
    private int mPlayingIconId = -1;
    private int mPauseIconId = -1;
    private SeekBar mSeekBar;
    private ProgressBar mProgressBar;
    private CircleProgressBar mCircleProgressBar;
    private TextView mVoiceDurationTv;
    private TextView mVoiceCurrentProgressTv;
    private boolean mIsAutoPlay = false;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    private OnPlayListener mOnPlayListener;

    /**
     * Length, in the same milliseconds as the player position, that the progress views treat as
     * 100 percent; read only while mIsMaxCustom is true.
     */
    private int mMax;
    /**
     * Set by setMax and never cleared here; switches the views from millisecond progress to a 0 to
     * 100 percentage.
     */
    private boolean mIsMaxCustom = false;
    
    /**
     * Created with the object, so its messages are handled on the looper of the thread that
     * constructed this class.
     */
    private Handler mTimerHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {            
            if(msg.what==TIMER_STOP){
                
                // Each tick posts the next one, so removing the pending tick ends the loop.
                if(hasMessages(TIMER_START)){
                    removeMessages(TIMER_START);
                }
            
            }else if(msg.what==TIMER_START){  
                
                int currentPosition = mMediaPlayer.getCurrentPosition();
            	if(!mIsMaxCustom){
            		if(mSeekBar != null){
            			mSeekBar.setProgress(currentPosition);
            		}
            		if(mProgressBar != null){
            			mProgressBar.setProgress(currentPosition);
            		}
                    if (mCircleProgressBar != null) {
                        mCircleProgressBar.setProgress(currentPosition);
                    }
            	}else{
	                // 自定义时长时，进度按 mMax 换算为百分比
					if (mSeekBar != null) {
						// Example: 30000 ms played with mMax 60000 gives 30000 * 100 / 60000 = 50.
						mSeekBar.setProgress(currentPosition * 100 / mMax);
					}
					if (mProgressBar != null) {
						mProgressBar.setProgress(currentPosition * 100 / mMax);
					}
					if (mCircleProgressBar != null) {
						mCircleProgressBar.setProgress(currentPosition * 100 / mMax);
					}
                }
                
                if (mVoiceCurrentProgressTv != null) {
                    String formatTime = formatTime(currentPosition);
                    mVoiceCurrentProgressTv.setText(formatTime);
                }
                
                // Re-posts itself, so the views refresh about once a second until a TIMER_STOP
                // removes the pending message.
                sendEmptyMessageDelayed(TIMER_START,1000);
                
            }
            super.handleMessage(msg);
        }       
    };  
    
    public VoicePlayerUtil(){
        this.initMediaPlayer();
    }
    
    /**
     * Runs once from the constructor; registering this object as all three listeners lets
     * onPrepared, onCompletion and onError update the views.
     */
    private void initMediaPlayer(){
        try {  
			mMediaPlayer = new MediaPlayer(); 
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
			mMediaPlayer.setOnPreparedListener(this);
	    } catch (Exception e) {
	    	e.printStackTrace();  
	    } 
    }
    
    public void setVoiceList(List<String> voiceList){
        this.mVoiceList = voiceList;
    }
    
    public List<String> getVoiceList(){
        return mVoiceList;
    }
    
    public String getCurrentVoiceUrl() {
        return mCurrentVoiceUrl;
    }

    /**
     * Loads a source synchronously on the calling thread without starting it; mCurrentVoiceUrl
     * changes only when prepare succeeds, and an IOException is only printed.
     */
    public void setVoiceUrl(String voiceUrl) {
        if (isPlaying()) {
            mMediaPlayer.stop();
        }
        try {   
        	mMediaPlayer.reset(); 
        	mMediaPlayer.setDataSource(voiceUrl);
        	mMediaPlayer.prepare();  
        	mCurrentVoiceUrl = voiceUrl;
		} catch (IOException e) {
			e.printStackTrace();
		} 
    }
    
    /**
     * The listener hears onStartPlay(-1), since no list index applies, and the button shows the
     * playing icon before the load is known to work; onPostExecute switches it back on failure.
     */
    public void play(final String voiceUrl){
    	if(mOnPlayListener != null){
    		mOnPlayListener.onStartPlay(-1);
    	}
        this.resetProgress();
        this.changePlayBtnWithPlaying();
        // The timer is stopped here, on the thread it ticks on, so no tick reads the player while
        // the load below resets and prepares it; onPrepared starts it again.
        mTimerHandler.removeMessages(TIMER_START);
        // 异步加载mediaPlayer提前准备
    	AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>(){

			@Override
			protected Boolean doInBackground(String... params) {
				String url = params[0];
		    	// This work runs on a background thread; the timer was stopped before it started.
		    	if(isPlaying()){
		    		mMediaPlayer.stop(); 
		    	}
		    	try {   
		        	mMediaPlayer.reset(); 
		        	mMediaPlayer.setDataSource(url);  
		        	mMediaPlayer.prepare();  
		        	// start follows the synchronous prepare on the same background thread, so
		        	// playback begins as soon as the source is ready.
		        	mMediaPlayer.start();
		        	mCurrentVoiceUrl = url;
				} catch (IllegalStateException e) {
					e.printStackTrace();
					return false;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
	        	// 异步加载完了
				if (!result) {
					if (mTimerHandler != null) {
						mTimerHandler.sendEmptyMessage(TIMER_STOP);
					}
					changePlayBtnWithStop();
					if(mOnPlayListener != null){
						mOnPlayListener.onSourceError(PlayError.VOICE_NOT_FIND);
					}
				}
				if(mOnPlayListener != null){
					// Called on the UI thread after the background work ends, after a failure
					// too, so callers can end their loading state.
					mOnPlayListener.onPrepared();
		    	}
			}
			
    	};
    	asyncTask.execute(voiceUrl);
    }
    
    /**
     * Same flow as play(String) but takes the URL from mVoiceList; doInBackground returns 0 for
     * success or a PlayError code, which is passed unchanged to onSourceError.
     */
    public void play(final int voiceIndex){
    	if(mOnPlayListener != null){
    		mOnPlayListener.onStartPlay(voiceIndex);
    	}
        this.resetProgress();
        this.changePlayBtnWithPlaying();
        mTimerHandler.removeMessages(TIMER_START);
    	// 异步加载mediaPlayer提前准备
    	AsyncTask<Integer, Void, Integer> asyncTask = new AsyncTask<Integer, Void, Integer>(){

			@Override
			protected Integer doInBackground(Integer... params) {
		    	int index = params[0];
		        // Recorded before the checks below, so hasNext and hasPrevious step from this
		        // index even when the load fails.
		        mCurrentVoiceIndex = index;
		        if (isPlaying()) {
		            mMediaPlayer.stop();
		        }
		        
		        try {       
		            // An empty list gives EMPTY_VOICE_LIST; an index outside 0 to size-1, such as
		            // 3 in a three-entry list, gives VOICE_NOT_FIND, as does any load failure.
		            if (ListUtil.isEmptyList(mVoiceList)) {
		            	return PlayError.EMPTY_VOICE_LIST;
		            } else if (index >= 0 && index < mVoiceList.size()) {
			            try {  
			            	mMediaPlayer.reset(); 
			            	mMediaPlayer.setDataSource(mVoiceList.get(index));  
			            	mMediaPlayer.prepare();  
			            	mMediaPlayer.start();
			            	mCurrentVoiceUrl = mVoiceList.get(index);
			            } catch (IllegalStateException e) {
			                e.printStackTrace();  
			                return PlayError.VOICE_NOT_FIND;
			            } 
		            }else{
		            	return PlayError.VOICE_NOT_FIND;
		            }
		        } catch (IOException e) {
		            e.printStackTrace();  
		            return PlayError.VOICE_NOT_FIND;
		        } 
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
	        	// 异步加载完了
				if (result != 0) {
					if (mTimerHandler != null) {
						mTimerHandler.sendEmptyMessage(TIMER_STOP);
					}
					changePlayBtnWithStop();
					if(mOnPlayListener != null){
						mOnPlayListener.onSourceError(result);
					}
				}
				if(mOnPlayListener != null){
					mOnPlayListener.onPrepared();
		    	}
			}
			
    	};
    	asyncTask.execute(voiceIndex);
    }
    
    /**
     * Resumes the source already loaded, with no state check; the first tick comes one second
     * later.
     */
    public void play(){
        mMediaPlayer.start();
        this.changePlayBtnWithPlaying();
        mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
    }
    
    /**
     * Does nothing unless playing, so a second pause leaves the ticks and icon alone.
     */
    public void pause(){
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mTimerHandler.sendEmptyMessage(TIMER_STOP);
            this.changePlayBtnWithStop();
        }
    }

	/**
	 * Acts only while playing, and then releases the player as well; only the constructor creates
	 * one.
	 */
	public void stop() {
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			mTimerHandler.sendEmptyMessage(TIMER_STOP);
			mMediaPlayer.release();
			this.changePlayBtnWithStop();
		}
	}
    
    /**
     * Steps back by one through play(int), so the async load and listener calls follow; at the
     * first entry nothing happens.
     */
    public void playPrevious() {
        if (this.hasPrevious()) {
            play(mCurrentVoiceIndex - 1);
        }
    }

	public void playNext() {
		if (this.hasNext()) {
			play(mCurrentVoiceIndex + 1);
		}
	}

    public void setAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
    }
    
    public View getPlayBtn() {
        return mPlayBtn;
    }

    /**
     * playIconId is shown while playing and pauseIconId while paused or stopped; passing -1 for
     * either leaves the button untouched.
     */
    public void setPlayBtn(View playBtn,int playIconId,int pauseIconId) {
        mPlayBtn = playBtn;
        mPlayingIconId = playIconId;
        mPauseIconId = pauseIconId;
    }

    private void changePlayBtnWithStop() {
        if (mPlayBtn != null && mPlayingIconId != -1 && mPauseIconId != -1) {
        	mPlayBtn.setBackgroundResource(mPauseIconId);
        }
    }
    
    private void changePlayBtnWithPlaying() {
        if (mPlayBtn != null && mPlayingIconId != -1 && mPauseIconId != -1) {
        	mPlayBtn.setBackgroundResource(mPlayingIconId);
        }
    }

    /**
     * The wrapper listener below handles each event itself first, then forwards it to
     * mOnSeekBarChangeListener.
     */
    public void setSeekBar(SeekBar seekBar) {
        mSeekBar = seekBar;
        if(mSeekBar != null){
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

                @Override
                public void onProgressChanged(SeekBar seekBar,
                        int progress, boolean fromUser) {
                    if(fromUser){
                        // Only user drags seek the player; the timer's own setProgress calls
                        // arrive with fromUser false. The progress value is passed as a
                        // millisecond position.
                        mMediaPlayer.seekTo(progress);
                    }
                    if(mOnSeekBarChangeListener != null){
                    	mOnSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Ticks stop during a drag so the timer does not move the thumb under the
                    // finger; onStopTrackingTouch sends TIMER_START without delay, so ticking
                    // resumes at once.
                    mTimerHandler.sendEmptyMessage(TIMER_STOP);
                    if(mOnSeekBarChangeListener != null){
                    	mOnSeekBarChangeListener.onStartTrackingTouch(seekBar);
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mTimerHandler.sendEmptyMessage(TIMER_START);
                    if(mOnSeekBarChangeListener != null){
                    	mOnSeekBarChangeListener.onStopTrackingTouch(seekBar);
                    }
                }
                
            });
        }
    }

    public void setProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }
    
    public void setProgressBar(CircleProgressBar progressBar) {
        mCircleProgressBar = progressBar;
    }

    /**
     * Zeros each attached view before a new load; the duration label stays 00:00 until onPrepared
     * fills it.
     */
    private void resetProgress() {
        if (mVoiceCurrentProgressTv != null) {
        	mVoiceCurrentProgressTv.setText(formatTime(0));
        }
        if (mVoiceDurationTv != null) {
        	mVoiceDurationTv.setText(formatTime(0));
        }
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setProgress(0);
        }
    }

    public void setVoiceDurationTv(TextView voiceDurationTv) {
        mVoiceDurationTv = voiceDurationTv;
    }

    public void setVoiceCurrentProgressTv(TextView voiceCurrentProgressTv) {
        mVoiceCurrentProgressTv = voiceCurrentProgressTv;
    }
    
    public int getCurrentPosition(){
        return mMediaPlayer.getCurrentPosition();
    }
    
    public int getDuration(){
        return mMediaPlayer.getDuration();
    }
    
    /**
     * Declares the IllegalStateException MediaPlayer.isPlaying can throw, as on a released player.
     */
    public boolean isPlaying() throws IllegalStateException {
        return mMediaPlayer.isPlaying();
    }
    
    public int getCurrentIndex() {
        return mCurrentVoiceIndex;
    }

    /**
     * With three entries, index 1 has a next and index 2 does not.
     */
    public boolean hasNext() {
        return mCurrentVoiceIndex < mVoiceList.size()-1;
    }

	public boolean hasPrevious() {
		return mCurrentVoiceIndex > 0;
	}
	
	/**
	 * 自定义播放时长
	 */
	public void setMax(int max){
		// onPrepared then gives the seek bar and linear bar a max of 100, and onCompletion leaves
		// all views at their last tick.
		this.mMax = max;
		this.mIsMaxCustom = true;
	}

    /**
     * Without a custom max the bars jump to their max and the label to the full duration, since
     * the last tick can lag up to a second behind the end.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    	if(mTimerHandler != null){
    		mTimerHandler.sendEmptyMessage(TIMER_STOP);
    	}
    	if(mOnPlayListener != null){
    		mOnPlayListener.onPlayCompleted();
    	}
        this.changePlayBtnWithStop();
        if (mSeekBar != null && !mIsMaxCustom) {
            mSeekBar.setProgress(mSeekBar.getMax());
        }
        if (mProgressBar != null && !mIsMaxCustom) {
            mProgressBar.setProgress(mProgressBar.getMax());
        }
        if (mCircleProgressBar != null && !mIsMaxCustom) {
            mCircleProgressBar.setProgress(mCircleProgressBar.getMax());
        }
        if (mVoiceCurrentProgressTv != null && !mIsMaxCustom) {
            mVoiceCurrentProgressTv.setText(formatTime(mp.getDuration()));
        }
        // Auto play advances only while a later entry exists, so the last entry ends playback.
        if(ListUtil.isNotEmptyList(mVoiceList) && mIsAutoPlay && mCurrentVoiceIndex < mVoiceList.size()-1){
            this.play(mCurrentVoiceIndex + 1);
        }
    }
    
    /**
     * Returning false tells MediaPlayer the error was not handled, so it goes on to call
     * onCompletion.
     */
    @Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
    	this.changePlayBtnWithStop();
		return false;
	}
    
    /**
     * Scales the seek bar and linear bar to the duration, or to 100 in custom mode, and starts
     * ticking a second later; the circle bar's max is left as it is.
     */
    @Override
	public void onPrepared(MediaPlayer mp) {
        if (mTimerHandler != null) {
            mTimerHandler.sendEmptyMessageDelayed(TIMER_START, 1000);
        }
        if (mSeekBar != null) {
        	if(mIsMaxCustom){
        		mSeekBar.setMax(100);
        	}else{
        		mSeekBar.setMax(mp.getDuration());
        	}
        }
    	if(mProgressBar != null){
    		if(mIsMaxCustom){
    			mProgressBar.setMax(100);
        	}else{
        		mProgressBar.setMax(mp.getDuration());
        	}
    	}
        if (mVoiceDurationTv != null) {
            mVoiceDurationTv.setText(formatTime(mp.getDuration()));
        }
	}
    
    /**
     * Takes milliseconds and drops the remainder: 95000 gives 01:35 and 3725000 gives 01:02:05;
     * hours appear only from 3600000 up.
     */
    public static String formatTime(int time) {
        int totalSeconds = time/1000;
        int second = totalSeconds % 60;
        int minute = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

	// 释放
	public void release() {
		// Frees the player, queues a last TIMER_STOP and drops the handler, so the null checks in
		// onPostExecute, onCompletion and onPrepared skip the timer afterwards.
		try {
			System.out.println("==VoicePlayerUtil.release");
			if (mMediaPlayer.isPlaying()) {
				System.out.println("==VoicePlayerUtil.release==isplaying");
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mTimerHandler.sendEmptyMessage(TIMER_STOP);
			mTimerHandler = null;
			// A load still running must not call back into the screen, which would read the
			// released player.
			mOnPlayListener = null;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void setOnPlayListener(OnPlayListener onPlayListener) {
		mOnPlayListener = onPlayListener;
	}
	
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
		mOnSeekBarChangeListener = onSeekBarChangeListener;
	}
	
	/**
	 * onStartPlay gets the list index, or -1 for a URL; onSourceError gets a PlayError code;
	 * onPrepared is called from onPostExecute.
	 */
	public interface OnPlayListener{
		/**
		 * voice不存在或者播放列表为空
		 */
		public void onSourceError(int errorType);
		public void onStartPlay(int playIndex);
		public void onPrepared();
		public void onPlayCompleted();
	}
	
	/**
	 * Receives each SeekBar event after the wrapper set in setSeekBar has handled it.
	 */
	public interface OnSeekBarChangeListener{
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

		public void onStartTrackingTouch(SeekBar seekBar);

		public void onStopTrackingTouch(SeekBar seekBar);
	}
}
