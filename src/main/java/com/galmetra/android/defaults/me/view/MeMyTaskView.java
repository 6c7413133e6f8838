/*
 * Callback through which the novice-task list reaches the screen once it has loaded.
 */
package com.galmetra.android.defaults.me.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;
import com.galmetra.android.defaults.app.mapper.NoviceTask;

import java.util.List;

/**
 * 我的新手任务
 */
public interface MeMyTaskView extends BaseMVPView {

    void loadMyTaskInfoSuccess(List<NoviceTask> data);
}
