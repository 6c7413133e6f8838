/*
 * Holds a MineApiService created by RetrofitManager.INSTANCE when each model instance is
 * constructed.
 */
package com.galmetra.biz.mine.mvp.model;

import com.galmetra.biz.mine.api.MineApiService;
import com.galmetra.lib.base.net.RetrofitManager;

public class MineSystemSettingsModel {

    private MineApiService apiService = RetrofitManager.INSTANCE.createApiService(MineApiService.class);
}
