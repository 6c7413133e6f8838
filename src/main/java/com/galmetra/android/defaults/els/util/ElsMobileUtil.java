/*
 * Computes study-progress percentages for the three course layouts and reshapes a course's chapter
 * tree so that top-level chapters hold child items carrying sco records. Each rate method builds a
 * raw percentage, rounds it with RoundTool and clamps it to the range 0 to 100. makeChapters and
 * makeChapters2 both mutate and return the same ElsCourseChapter they receive. They differ in how
 * courseStandard picks the tree shape and in when a sco is built rather than looked up by id.
 */
package com.galmetra.android.defaults.els.util;

import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.els.domain.ElsCourseChapter;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.num.RoundTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ElsMobileUtil {

	/**
	 * 根据总学习时长和有效时长计算好三屏课程的进度
	 * @param totalTime 总学习时长
	 * @param vaildTime 有效学习时长
	 * @return 三屏课程进度
	 */
	public static float getThreeScreenStudyRate(int totalTime, int vaildTime) {
		// Valid time is taken as a share of total time, so 150 of 300 gives 50.0. A total of zero
		// or less yields 0 instead of dividing.
		float rate = totalTime > 0 ? vaildTime * 100F / totalTime : 0F;
		// 计算百分比经度保留到小数点后两位
		rate = RoundTool.roundFloat(rate, 2, BigDecimal.ROUND_HALF_UP);
		// 底价控制
		rate = rate < 0 ? 0 : rate;
		// 高价控制
		rate = rate > 100 ? 100 : rate;
		return rate;
	}

	/**
	 * 根据有效学习时长和计划学习时长计算好两屏课程的进度
	 * @param totalTime 总学习时长
	 * @param vaildTime 有效学习时长
	 * @param planTime 计划学习时长
	 * @return 两屏课程进度
	 */
	public static float getTwoScreenStudyRate(int totalTime,int vaildTime,Long planTime) {
		float rate;
		if(planTime != null && planTime > 0){
			// 取计划时长和总时长中较小的一个作为分母
			if(planTime > totalTime){
				// Capping the plan at the total changes the denominator: a plan of 600 with a
				// total of 400 and valid time of 100 gives 100*100/400 = 25 rather than about
				// 16.67.
				planTime = Long.valueOf(totalTime);
			}
			rate = vaildTime * 100F / planTime;
			
		}else{
			// Without a positive plan time, any positive valid time counts as fully done and
			// anything else as 0.
			rate = vaildTime > 0 ? 100F : 0F;
		}

		// 计算百分比经度保留到小数点后两位
		rate = RoundTool.roundFloat(rate, 2, BigDecimal.ROUND_HALF_UP);
		// 底价控制
		rate = rate < 0 ? 0 : rate;
		// 高价控制
		rate = rate > 100 ? 100 : rate;
		return rate;
	}

	/**
	 * 根据轮播时长和阅读时长计算好一屏课程的进度
	 * @param rotateSecond 轮播时长
	 * @param readingTime 阅读时长
	 * @return 一屏课程进度
	 */
	public static float getOneScreenStudyRate(long rotateSecond,Double readingTime) {
		float rate;
		if (readingTime != null  && readingTime != 0) {
			// Rotation seconds are divided by reading time, so 30 over 60.0 gives 50. A null or
			// zero reading time counts as fully read, which is 100.
			rate = (float) (rotateSecond * 100F / readingTime);
		} else {
			rate = 100F;
		}
		// 计算百分比经度保留到小数点后两位
		rate = RoundTool.roundFloat(rate, 2, BigDecimal.ROUND_HALF_UP);
		// 底价控制
		rate = rate < 0 ? 0 : rate;
		// 高价控制
		rate = rate > 100 ? 100 : rate;
		return rate;
	}

	/**
	 * 重构el和chapter的结构，preChapter里面包含audio、文档、链接这些资源的只有一个单独的chapter和sco，
	 * ele最外层最为一个单独chapter，便于后续播放时的设计和qpkg的处理方式统一
	 * @param preChapters 需要重构的chapter
	 * @param elsCourseInfo 重构用到的el信息
	 * @param scoInfos 重构用到的sco信息
	 */
	public static ElsCourseChapter makeChapters(ElsCourseChapter preChapters,
			                 ElsCourseInfo elsCourseInfo, List<ElsScoInfo> scoInfos) {
		String courseStandard = elsCourseInfo.getCourseStandard();
		List<ElsCourseChapterItem> chapterItems = preChapters.getItems();
		if (chapterItems != null) {
			for (int i = 0, size = chapterItems.size(); i < size; i++) {
				ElsCourseChapterItem chapterItem = chapterItems.get(i);
				if (chapterItem != null) {
					 List<ElsCourseChapterItem> childrens = chapterItem.getChildren();
					 // An item that arrives without children becomes its own single child, so the
					 // loops below, which walk only children, also cover it. The item therefore
					 // ends up inside its own children list.
					 if (childrens == null) {
						// 处理chapter
						List<ElsCourseChapterItem> tmpChapterItemList= new ArrayList<ElsCourseChapterItem>();
						// 针对文档，url，音频这些在后台只有父chapter的，把父chapter作为子chapter处理
						chapterItem.setChildren(null);
						tmpChapterItemList.add(chapterItem);
						chapterItem.setChildren(tmpChapterItemList);
						// 把孩子的值给赋上
						childrens = new ArrayList<ElsCourseChapterItem>();
						childrens.add(chapterItem);
						chapterItem.setChildren(childrens);
					}
					// Only these standards copy completedStatus into an empty finishStatus;
					// children of other standards keep finishStatus as it is.
					if (("MOBILEMICROCOURSE".equals(courseStandard)	//移动微课	
							|| "SCORM12".equals(courseStandard)		//scorm12		
							|| "SCORM14".equals(courseStandard))) {	//scorm14
							for (int m = 0, size2 = childrens.size(); m < size2; m++) {
								ElsCourseChapterItem childrenItem = childrens.get(m);
								// 判断下子chapter里面是否finishStatus字段有值，移动微课里面的状态用的是complteStatus,需要转换下
								if(StringUtils.isEmpty(childrenItem.getFinishStatus())){
									// 把完成状态赋值给完结状态
									childrenItem.setFinishStatus(childrenItem.getCompletedStatus());
								}
							}
					}
						
					// 给每个子chapter设置sco信息
					for (int m = 0, size2 = childrens.size(); m < size2; m++) {
						ElsCourseChapterItem childrenItem = childrens.get(m);
						// 处理sco
						if (ListUtil.isEmptyList(scoInfos)) {
							// online节资源已经单独成立了一个sco了，和准备离线的qpkg的sco已经都封装在scoInfos里面
							ElsScoInfo scoInfo = new ElsScoInfo();
							// elsid的值是课程id的courseId
							scoInfo.setCourseId(elsCourseInfo.getId());
							// 获取课程List中的videoUrl值
							scoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
							// 保存在下方setResourceId里面相同的scoId,设置的是courseId的值
							scoInfo.setScoId(elsCourseInfo.getId());
							// 在这里的目录的名称是和chapter的名称一致的
							scoInfo.setScoName(chapterItem.getResourceTitle());
							// 保存在上方setScoId里面相同的scoid
							childrenItem.setResourceId(elsCourseInfo.getId());
							childrenItem.setScoInfo(scoInfo);
						} else {
							// online节资源已经单独成立了一个sco了，和准备离线的qpkg的sco已经都封装在scoInfos里面
							for (int g = 0,len = scoInfos.size(); g < len; g++) {
									ElsScoInfo scoInfo = scoInfos.get(g);
									if (scoInfo.getScoId().equals(childrenItem.getResourceId())) {
										childrenItem.setScoInfo(scoInfo);
									}
							}	
						
						}
						
					}
				}
			}
		}	
		return preChapters;
	}

	/**
	 * 重构el和chapter的结构，preChapter里面包含audio、文档、链接这些资源的只有一个单独的chapter和sco，
	 * ele最外层最为一个单独chapter，便于后续播放时的设计和qpkg的处理方式统一
	 * @param preChapters 需要重构的chapter
	 * @param elsCourseInfo 重构用到的el信息
	 * @param scoInfos 重构用到的sco信息
	 */
	public static ElsCourseChapter makeChapters2(ElsCourseChapter preChapters,
                                                 ElsCourseInfo elsCourseInfo, List<ElsScoInfo> scoInfos) {
		String courseStandard = elsCourseInfo.getCourseStandard();
		//单视频/音频/文档/链接
        if ("ONESCREEN".equals(courseStandard)
				|| "ONLINEPACKAGE".equals(courseStandard)
				|| "ONLINEDOC".equals(courseStandard)
				|| "OLINEURL".equals(courseStandard)
				|| "AUDIOCOURSE".equals(courseStandard)) {
			// The items list must be non-empty. parentChapterItem and chapterItem are the same
			// first item, so that item becomes its own sole child holding a newly built sco, and
			// any further top-level items are left untouched.
			ElsCourseChapterItem parentChapterItem = preChapters.getItems().get(0);
			// 针对文档，url，音频这些在后台只有父chapter的，把父chapter作为子chapter处理
			ElsCourseChapterItem chapterItem = preChapters.getItems().get(0);
			chapterItem.setChildren(null);
			List<ElsCourseChapterItem> tmpChapterItems = new ArrayList<>();
			// online节资源已经单独成立了一个sco了，和准备离线的qpkg的sco已经都封装在scoInfos里面
			ElsScoInfo scoInfo = new ElsScoInfo();
			// elsid的值是课程id的courseId
			scoInfo.setCourseId(elsCourseInfo.getId());
			// 获取课程List中的videoUrl值
			scoInfo.setVideoUrl(elsCourseInfo.getVideoUrl());
			// 保存在下方setResourceId里面相同的scoId,设置的是courseId的值
			scoInfo.setScoId(elsCourseInfo.getId());
			// 在这里的目录的名称是和chapter的名称一致的
			scoInfo.setScoName(parentChapterItem.getResourceTitle());
			// 保存在上方setScoId里面相同的scoid
			chapterItem.setResourceId(elsCourseInfo.getId());
			chapterItem.setScoInfo(scoInfo);
			tmpChapterItems.add(chapterItem);
			// 把孩子的值给赋上
			parentChapterItem.setChildren(tmpChapterItems);
		//移动微课、SCORM12、SCORM14
		} else if ("MOBILEMICROCOURSE".equals(courseStandard)			
				|| "SCORM12".equals(courseStandard)		
				|| "SCORM14".equals(courseStandard)) {
			// The whole top-level list is replaced with one new parent, titled with the course
			// title, whose children are the former top-level items in their order. The sco pass
			// below therefore matches scos against those former top-level items themselves.
			List<ElsCourseChapterItem> newChapterItems = new ArrayList<>();
			ElsCourseChapterItem parentChapterItem = new ElsCourseChapterItem();
			// 官方给的el的名称在移动微课显示，所以直接用courseTitle的值
			parentChapterItem.setResourceTitle(elsCourseInfo.getCourseTitle());
			List<ElsCourseChapterItem> newChildrenList= new ArrayList<>();
				ElsCourseChapterItem newChapterItem;
				// 查询每个el里的chapter值，每个el包含子chapter的列表
				List<ElsCourseChapterItem> mobilechapterItems = preChapters.getItems();
				for (int j = 0, size = mobilechapterItems.size(); j < size; j++) {
					newChapterItem = mobilechapterItems.get(j);
					//使finishStatus的值与complteStatus的值同步
					if(StringUtils.isEmpty(newChapterItem.getFinishStatus())){
						// 把完成状态赋值给完结状态
						newChapterItem.setFinishStatus(newChapterItem.getCompletedStatus());
					}
					// 每个子chapter作为父的孩子
					newChildrenList.add(newChapterItem);
				}
				// 父的子chapter列表后的结果
				parentChapterItem.setChildren(newChildrenList);
				// 移动微课中只有一个父chapter，里面包含所有的子chapter
				newChapterItems.add(parentChapterItem);
			preChapters.setItems(newChapterItems);
		}
		// 给所有孩子设置scoInfo值
		if (!("ONESCREEN".equals(courseStandard)
				|| "ONLINEPACKAGE".equals(courseStandard)
				|| "ONLINEDOC".equals(courseStandard)
				|| "OLINEURL".equals(courseStandard)
				|| "AUDIOCOURSE".equals(courseStandard))) {
			List<ElsCourseChapterItem> preChapterItems = preChapters.getItems();
			for (int i = 0, size = preChapterItems.size(); i < size; i++) {
				List<ElsCourseChapterItem> childrens = preChapterItems.get(i).getChildren();
				for (int j = 0, size2 = childrens.size(); j < size2; j++) {
					ElsCourseChapterItem childrenItem = childrens.get(j);
					for (int g = 0, len = scoInfos.size(); g < len; g++) {
						ElsScoInfo scoInfo = scoInfos.get(g);
						if (scoInfo.getScoId().equals(childrenItem.getResourceId())) {
							childrenItem.setScoInfo(scoInfo);
						}
					}
				}
			}
		}
		
		return preChapters;
	}
}
