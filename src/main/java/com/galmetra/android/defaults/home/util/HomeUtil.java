/*
 * Supports the weekly sign-in display: it gives today's weekday index and turns a week's
 * DailySignInfo entries into signed day numbers or today's order and count.
 */
package com.galmetra.android.defaults.home.util;

import com.galmetra.android.defaults.home.domain.DailySignInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeUtil {

	/**
	 * @Title getCurrentDayOfWeek
	 * @Description 获取当前日期是本周的第几天
	 *
	 */
	public static int getCurrentDayOfWeek() {
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date currentDate = new Date();
		calendar.setTime(currentDate);
		// Calendar numbers Sunday as 1 and Saturday as 7, so this returns Sunday 0, Monday 1
		// through Saturday 6.
		return calendar.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * @param signInfoList
	 * @Title getSignDaysNumByWeekInfo
	 * @Description 将签到的信息，转换成签到的日期集合
	 */
	public static List<Integer> getSignDaysNumByWeekInfo(
			List<DailySignInfo> signInfoList) {
		// Keeps the list order; duplicate days stay duplicated, and an empty input gives an empty
		// list.
		List<Integer> signDaysNum = new ArrayList<>();
		for (int i = 0; i < signInfoList.size(); i++) {
			signDaysNum.add(signInfoList.get(i).getSignDay());
		}
		return signDaysNum;
	}
	
	/**
	 * 获取当天签到时的，用户签到信息
	 * @param currentDay 当天的日期
	 * @param signInfoList 当周的用户签到信息
	 */
	public static  Map<String, Integer> getTodaySignStatusByWeekInfo(int currentDay, List<DailySignInfo> signInfoList){
		Map<String, Integer> todaySignStatus = new HashMap<String,Integer>();
		for (int i = 0; i < signInfoList.size(); i++) {
			DailySignInfo dailySignInfo = signInfoList.get(i);
			// If several entries share today's day, the last one wins. If none match, the map is
			// empty and neither key is present.
			if(currentDay == dailySignInfo.getSignDay()){
				todaySignStatus.put("SIGN_ORDER", dailySignInfo.getSignOrder());
				todaySignStatus.put("SIGN_COUNT", dailySignInfo.getSignCount());
			}
		}
		return todaySignStatus;
	}

}
