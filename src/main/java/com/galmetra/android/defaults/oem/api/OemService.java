package com.galmetra.android.defaults.oem.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.oem.domain.OemInfo;
import com.galmetra.android.mc.comp.listview.Page;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * oem-api
 */
public interface OemService {

    /**
     * 我的评估项目列表
     */
    @GET("oem/myOemProjectList.do")
    Observable<ResponseModel<List<OemInfo>>> getTopOemTaskList(@Query("page") Page<OemInfo> page);
}
