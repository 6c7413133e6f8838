package com.galmetra.android.defaults.exam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 附件页面的视图层
 */

public interface ExamAttachmentView extends BaseMVPView {

}
