/*
 * List helpers for paging: range slices, page extraction, page boundary calculation, emptiness
 * checks and joining strings.
 */
package com.galmetra.android.defaults.home.util;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

	/**
	 * 功能描述 获取指定下角标范围内的list
	 */
	public static <T>List<T> getChildList(List<T> list, int startPoint, int endPoint) {
		List<T> childList = new ArrayList<>();
		// Slices [startPoint, endPoint). If list is null or shorter than endPoint, the original
		// list itself is returned instead of a copy.
		if (list != null && list.size() >= endPoint) {
			for (int i=startPoint;i<endPoint;i++) {
				childList.add(list.get(i));
			}
		}else {
			return list;
		}
		return childList;
	}


	/**
	 * 功能描述 list是否为空的判断
	 */
	public static <T> boolean isEmptyList(List<T> list) {
		return list == null || list.size() == 0;
	}
	
	/**
	 * 功能描述 list不为空的判断
	 */
	public static <T>boolean isNotEmptyList(List<T> list) {
		return !isEmptyList(list);
	}
	
	
	/**
	 * 把list中的数据转成String型，每条之间用，分割
	 * @param list
	 * @return
	 */
	public static String parseToStr(List<String> list) {
		String str="";
		if(!isEmptyList(list)){
			for (int i = 0; i < list.size(); i++) {
				// Joins with the full-width comma "，"; the substring below drops only that final
				// one-character separator, so ["a","b"] gives "a，b".
				str+=list.get(i)+"，";
			}
			//去掉末尾的逗号
			return str.length() != 0 ?str.substring(0, str.length()-1): str;
		}
		return str;

	}


	/**
	 * 功能描述   获取某页数据（用于分页加载数据使用）
	 */
	public static <T> List<T> getPageList(List<T> list,int page,int pageSize){
		// Example: page 2, pageSize 10 and 25 items give start 20 and end 30, which is capped to
		// 25, so 5 items.
		int start = page * pageSize;
		int end = start + pageSize;
		List<T> requiredList = new ArrayList<>();
		if (list == null) {
			return null;
		}else if (start >= list.size()) {
			return null;
		}else {
			if (end > list.size()) {
				end = list.size();
			}
			for (int i = start;i < end;i++) {
				requiredList.add(list.get(i));
			}
		}
		return requiredList;
	}


	/**
	 * 功能描述 获取分页数据的起始点（用于分页加载数据使用）
	 */
	public static Pair<Integer,Integer> getStartAndEndPoint(int currentPage, int pageSize, int pageNum, int size) {
		int startPoint,endPoint;
		// On the last page, pageNum - 1, the end is the real size. Example: page 2 of 3 with size
		// 10 and 25 items gives (20, 25); page 0 gives (0, 10).
		if (currentPage == pageNum - 1) {
			startPoint = currentPage * pageSize;
			endPoint = size;
		}else {
			startPoint = currentPage * pageSize;
			endPoint = (currentPage + 1) * pageSize;
		}
		return new Pair<>(startPoint, endPoint);
	}

}
