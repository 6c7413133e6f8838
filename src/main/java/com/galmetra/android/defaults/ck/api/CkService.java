/*
 * Retrofit interface with one GET endpoint that sends event records as query parameters and yields
 * an RxJava Observable of the server's ResponseModel.
 */
package com.galmetra.android.defaults.ck.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.mapper.EventCollection;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CkService {
    @GET("ps/batchSaveOrUpdateEventCollection.do")
    Observable<ResponseModel<List<EventCollection>>> syncAllEventCollection(
            @QueryMap Map<String, List<EventCollection>> params
    );
}
