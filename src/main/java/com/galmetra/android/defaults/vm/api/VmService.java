/*
 * Retrofit endpoint declaration: one GET call returning the meeting group list wrapped in the
 * app's common response model.
 */
package com.galmetra.android.defaults.vm.api;

import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.vm.domain.VmGroup;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VmService {
	@GET("meeting/getMeetingGroupList.do")
	Call<ResponseModel<List<VmGroup>>> getMeetingGroupListCall();
}
