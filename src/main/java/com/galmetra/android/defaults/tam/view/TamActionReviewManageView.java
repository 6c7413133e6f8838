package com.galmetra.android.defaults.tam.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * 行动回顾（管理员标记重要）
 */
public interface TamActionReviewManageView extends BaseMVPView {
}
