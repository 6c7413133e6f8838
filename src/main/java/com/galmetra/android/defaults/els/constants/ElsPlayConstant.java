package com.galmetra.android.defaults.els.constants;

/**
 * 类的用途描述:播放事件常量类
 */
public class ElsPlayConstant {

	/** 视频开始播放 */
	public static final int VIDEO_PLAY = 31;

	/** 视频播放暂停 */
	public static final int VIDEO_PAUSE = 33;

	/** 视频播放完成 */
	public static final int VIDEO_PLAY_FINISHED = 11;

	/** 视频播放进度发生改变 */
	public static final int VIDEO_PROGRESS_CHANGED = 10;

	/** 视频开始 */
	public static final int VIDEO_START = 35;

	/** 视频销毁 */
	public static final int VIDEO_DISMISS = 36;

	/** 更新时间进度时间间隔(单位:ms) */
	public static final int UPDATE_UI_INTERVAL = 1 * 1000;

}
