package com.galmetra.android.defaults.els.view;

import com.galmetra.android.defaults.app.business.base.BaseMVPView;

/**
 * <p>Title: ElsDetailSummaryView</p>
 */
public interface ElsDetailSummaryView extends BaseMVPView{}
