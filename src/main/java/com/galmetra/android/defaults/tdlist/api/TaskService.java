/*
 * Declares Retrofit endpoints for task lists, each offered twice: as an RxJava Observable for
 * asynchronous subscription and as a Call that a caller can execute synchronously, as the
 * adapter's loadData does.
 */
package com.galmetra.android.defaults.tdlist.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.home.domain.ToDoTaskInfo;
import com.galmetra.android.defaults.tdlist.domain.OpenMyTodayTask;
import com.galmetra.android.defaults.tdlist.domain.TodayTaskInfo;
import com.galmetra.android.mc.comp.listview.Page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface TaskService {

	/**
	 * 获取我的代办人物列表
	 * @param number 返回数量
	 * @return ToDoTaskInfo
	 */
	@GET("v1/mobile_idx/mobileindex/listMyToDoTasks.html")
	Observable<ToDoTaskInfo> listMyToDoTasks(@Query("number") Integer number);

	/**
	 * 获取我的代办人物列表
	 * @param number 返回数量
	 * @return ToDoTaskInfo
	 */
	@GET("v1/mobile_idx/mobileindex/listMyToDoTasks.html")
	Call<ToDoTaskInfo> listMyToDoTasksCall(@Query("number") Integer number);


	@GET("index/searchMyTodayTaskPage.do")
	Observable<ResponseModel<Page<TodayTaskInfo>>> searchMyTodayTaskPage(@Query("openPage") Page page,
																		 @Query("queryCondition") OpenMyTodayTask queryCondition);


	/**
	 * Same request as searchMyTodayTaskPage; the Page and the optional query condition are sent as
	 * the openPage and queryCondition query parameters.
	 */
	@GET("index/searchMyTodayTaskPage.do")
	Call<ResponseModel<Page<TodayTaskInfo>>> searchMyTodayTaskPageCall(@Query("openPage") Page page,
																		 @Query("queryCondition") OpenMyTodayTask queryCondition);

}
