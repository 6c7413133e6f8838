package com.galmetra.android.defaults.qsm.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.qsm.domain.SurveyInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * @Description: 问卷问答接口地址类
 * 
 */
public interface QsmService {
    
    /**
     * @param page
     *            分页信息
     * @return
     * @Description: 获取问卷列表接口
     * 
     */
    @GET("survey/mySurveyList.do")
    Observable<ResponseModel<List<SurveyInfo>>> getTopSurveyTaskList(
            @Query("page") Page<SurveyInfo> page);
   
}
