/*
 * Holds one map project's record in private fields with no methods. Primitive fields start at 0,
 * while boxed ones such as trainLevel, optTime and the flags start as null.
 */
package com.galmetra.android.defaults.map.domain;

/**
 * 
 * mapProject.
 */
public class HssRmProject {

	private String projectId;

	private String corpCode;

	private String projectName;

	private String roadMapId;

	private String categoryId;

	private String finishedRoadMapId;

	private String trainType;

	private int year;

	/**
	 * Boxed, so unlike year it can stay null when no level is given.
	 */
	private Integer trainLevel;

	private long startTime;

	private long endTime;

	private String suitableUser;

	private String projectStatus;

	private String createBy;

	private long createTime;

	private String lastModifyBy;

	private long lastModifyTime;

	private String comments;

	private String approveSetting;

	/**
	 * 岗位名称
	 */
	private String positionName;

	/**
	 * 是否已被分配
	 */
	private Boolean assignUser;

	/**
	 * 是否项目完成
	 */
	private Boolean finished;

	/**
	 * 完成项目百分比
	 */
	private String finishedProjectPercent;

	private Long optTime;

	private Boolean free;

	private Boolean stopBuy;

}
