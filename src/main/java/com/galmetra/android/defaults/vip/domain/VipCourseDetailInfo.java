/*
 * Holds one course-source record: a title, picture, introduction, expiry text and flag, plus a
 * list of CourseListBean entries, each of which may carry a CourseBuyerRelBean and a
 * CourseDetailBean. All three classes are plain mutable holders, with a getter/setter pair per
 * field that reads or writes it directly, with no validation, conversion or cross-field checks.
 * Until a setter runs, int fields read 0, boolean fields false and object fields null, so callers
 * must handle a null courseList or a null nested bean.
 */
package com.galmetra.android.defaults.vip.domain;

import java.util.List;

/**
 * Description 云课堂大咖课源 VO
 */

public class VipCourseDetailInfo {

	/**
	 * 过期时间
	 */
	private String expireTime;
	/**
	 * 天课图标
	 */
	private String goodsPic;
	/**
	 * 课源介绍
	 */
	private String introduce;
	/**
	 * 课源标题
	 */
	private String goodsTitle;
	/**
	 * 是否过期
	 */
	private boolean isExpire;

	/**
	 * 云课程 课源课程列表
	 */
	private List<CourseListBean> courseList;

	/**
	 * expireTime is kept as the raw string it was set to; nothing here parses it or relates it to
	 * the isExpire flag, so the two can disagree.
	 */
	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getGoodsPic() {
		return goodsPic;
	}

	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	/**
	 * The boolean field isExpire is exposed as isIsExpire/setIsExpire rather than isExpire, so any
	 * code that finds accessors by name has to use these exact names.
	 */
	public boolean isIsExpire() {
		return isExpire;
	}

	public void setIsExpire(boolean isExpire) {
		this.isExpire = isExpire;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so changes a caller makes to the
	 * returned list are seen by this object; it is null until setCourseList is called.
	 */
	public List<CourseListBean> getCourseList() {
		return courseList;
	}

	/**
	 * Stores the caller's list as is; passing null clears the course list, and later reads of
	 * getCourseList return null.
	 */
	public void setCourseList(List<CourseListBean> courseList) {
		this.courseList = courseList;
	}

	/**
	 * One course in the list; its counters and flags are independent values, and this class
	 * derives none of them from another.
	 */
	public static class CourseListBean {
		private int allCount;
		private boolean allowDeleteDiscuss;
		private boolean allowDeleteNote;
		private int average;
		private int avgPoint;
		private boolean canReConvert;
		/**
		 * Nested holders are only referenced, never built here, so getCourseBuyerRel and
		 * getCourseDetail return null unless their setters were called.
		 */
		private CourseBuyerRelBean courseBuyerRel;
		private CourseDetailBean courseDetail;
		private String courseId;
		private String courseTitle;
		private String coverId;
		private String coverImgUrl;
		/**
		 * currentStep and currentStepRate are stored as strings, so any numeric use needs parsing
		 * by the caller; no format is enforced when they are set.
		 */
		private String currentStep;
		private String currentStepRate;
		private boolean finishStatus;
		private boolean hasMedia;
		private boolean hasPraised;
		/**
		 * This includeChildren and the includeChildren in CourseBuyerRelBean are separate fields,
		 * and nothing keeps them in step.
		 */
		private boolean includeChildren;
		private int learnCount;
		private boolean needHandleCover;
		private int optionalCount;
		private int ratingNumber;
		private boolean searchTotal;
		private int selectedCount;
		private boolean shouldMake;
		private boolean supportMobile;
		private String teachersName;
		/**
		 * videoLength is a plain int with no unit conversion or range check; a negative value set
		 * by a caller is returned unchanged.
		 */
		private int videoLength;

		public String getCurrentStep() {
			return currentStep;
		}

		public void setCurrentStep(String currentStep) {
			this.currentStep = currentStep;
		}

		public int getAllCount() {
			return allCount;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}

		public boolean isAllowDeleteDiscuss() {
			return allowDeleteDiscuss;
		}

		public void setAllowDeleteDiscuss(boolean allowDeleteDiscuss) {
			this.allowDeleteDiscuss = allowDeleteDiscuss;
		}

		public boolean isAllowDeleteNote() {
			return allowDeleteNote;
		}

		public void setAllowDeleteNote(boolean allowDeleteNote) {
			this.allowDeleteNote = allowDeleteNote;
		}

		public int getAverage() {
			return average;
		}

		public void setAverage(int average) {
			this.average = average;
		}

		public int getAvgPoint() {
			return avgPoint;
		}

		public void setAvgPoint(int avgPoint) {
			this.avgPoint = avgPoint;
		}

		public boolean isCanReConvert() {
			return canReConvert;
		}

		public void setCanReConvert(boolean canReConvert) {
			this.canReConvert = canReConvert;
		}

		public CourseBuyerRelBean getCourseBuyerRel() {
			return courseBuyerRel;
		}

		public void setCourseBuyerRel(CourseBuyerRelBean courseBuyerRel) {
			this.courseBuyerRel = courseBuyerRel;
		}

		public CourseDetailBean getCourseDetail() {
			return courseDetail;
		}

		public void setCourseDetail(CourseDetailBean courseDetail) {
			this.courseDetail = courseDetail;
		}

		public String getCourseId() {
			return courseId;
		}

		public void setCourseId(String courseId) {
			this.courseId = courseId;
		}

		public String getCourseTitle() {
			return courseTitle;
		}

		public void setCourseTitle(String courseTitle) {
			this.courseTitle = courseTitle;
		}

		public String getCoverId() {
			return coverId;
		}

		public void setCoverId(String coverId) {
			this.coverId = coverId;
		}

		public String getCoverImgUrl() {
			return coverImgUrl;
		}

		public void setCoverImgUrl(String coverImgUrl) {
			this.coverImgUrl = coverImgUrl;
		}

		public String getCurrentStepRate() {
			return currentStepRate;
		}

		public void setCurrentStepRate(String currentStepRate) {
			this.currentStepRate = currentStepRate;
		}

		public boolean isFinishStatus() {
			return finishStatus;
		}

		public void setFinishStatus(boolean finishStatus) {
			this.finishStatus = finishStatus;
		}

		public boolean isHasMedia() {
			return hasMedia;
		}

		public void setHasMedia(boolean hasMedia) {
			this.hasMedia = hasMedia;
		}

		public boolean isHasPraised() {
			return hasPraised;
		}

		public void setHasPraised(boolean hasPraised) {
			this.hasPraised = hasPraised;
		}

		public boolean isIncludeChildren() {
			return includeChildren;
		}

		public void setIncludeChildren(boolean includeChildren) {
			this.includeChildren = includeChildren;
		}

		public int getLearnCount() {
			return learnCount;
		}

		public void setLearnCount(int learnCount) {
			this.learnCount = learnCount;
		}

		public boolean isNeedHandleCover() {
			return needHandleCover;
		}

		public void setNeedHandleCover(boolean needHandleCover) {
			this.needHandleCover = needHandleCover;
		}

		public int getOptionalCount() {
			return optionalCount;
		}

		public void setOptionalCount(int optionalCount) {
			this.optionalCount = optionalCount;
		}

		public int getRatingNumber() {
			return ratingNumber;
		}

		public void setRatingNumber(int ratingNumber) {
			this.ratingNumber = ratingNumber;
		}

		public boolean isSearchTotal() {
			return searchTotal;
		}

		public void setSearchTotal(boolean searchTotal) {
			this.searchTotal = searchTotal;
		}

		public int getSelectedCount() {
			return selectedCount;
		}

		public void setSelectedCount(int selectedCount) {
			this.selectedCount = selectedCount;
		}

		public boolean isShouldMake() {
			return shouldMake;
		}

		public void setShouldMake(boolean shouldMake) {
			this.shouldMake = shouldMake;
		}

		public boolean isSupportMobile() {
			return supportMobile;
		}

		public void setSupportMobile(boolean supportMobile) {
			this.supportMobile = supportMobile;
		}

		public String getTeachersName() {
			return teachersName;
		}

		public void setTeachersName(String teachersName) {
			this.teachersName = teachersName;
		}

		public int getVideoLength() {
			return videoLength;
		}

		public void setVideoLength(int videoLength) {
			this.videoLength = videoLength;
		}

		/**
		 * Per-buyer counters for a course: accNum, remainNum, usedNum and remainDataCnt are stored
		 * separately, and no sum or bound among them is checked, so for example remainNum is not
		 * recomputed when usedNum changes.
		 */
		public static class CourseBuyerRelBean {
			private int accNum;
			/**
			 * expireTimeStr holds the expiry as text, like expireTime on the outer class, and is
			 * not parsed or compared here.
			 */
			private String expireTimeStr;
			private boolean includeChildren;
			private int remainDataCnt;
			private int remainNum;
			private int usedNum;

			public int getAccNum() {
				return accNum;
			}

			public void setAccNum(int accNum) {
				this.accNum = accNum;
			}

			public String getExpireTimeStr() {
				return expireTimeStr;
			}

			public void setExpireTimeStr(String expireTimeStr) {
				this.expireTimeStr = expireTimeStr;
			}

			public boolean isIncludeChildren() {
				return includeChildren;
			}

			public void setIncludeChildren(boolean includeChildren) {
				this.includeChildren = includeChildren;
			}

			public int getRemainDataCnt() {
				return remainDataCnt;
			}

			public void setRemainDataCnt(int remainDataCnt) {
				this.remainDataCnt = remainDataCnt;
			}

			public int getRemainNum() {
				return remainNum;
			}

			public void setRemainNum(int remainNum) {
				this.remainNum = remainNum;
			}

			public int getUsedNum() {
				return usedNum;
			}

			public void setUsedNum(int usedNum) {
				this.usedNum = usedNum;
			}
		}

		/**
		 * Declares no members, so an instance set through setCourseDetail carries no values of its
		 * own; it only marks that a detail object is present rather than null.
		 */
		public static class CourseDetailBean {
		}
	}
}
