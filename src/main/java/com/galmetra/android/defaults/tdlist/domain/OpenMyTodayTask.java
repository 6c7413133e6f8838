package com.galmetra.android.defaults.tdlist.domain;

import java.util.Date;

/**
 * 今日任务查询条件
 */
public class OpenMyTodayTask {

	/** ID */
	private String taskId;
	/** 任务名称 */
	private String taskName;
	/** 请求来源 */
	private String fromType;
	/** 任务类型 */
	private String taskType;
	/** 任务开始时间 */
	private Date startTime;
	/** 任务结束时间 */
	private Date endTime;
	/** 发布时间 */
	private Date publishTime;

}
