/*
 * Shows a screen inflated from biz_mine_system_settings_activity whose only behavior is closing
 * when the back image is tapped. It supplies the BaseMvpActivity hooks: the layout id, a new
 * presenter and an initView that wires the back button, while the load and data hooks are left
 * empty.
 */
package com.galmetra.biz.mine.ui;

import android.widget.ImageView;

import butterknife.BindView;

import com.galmetra.biz.mine.R;
import com.galmetra.biz.mine.R2;
import com.galmetra.biz.mine.mvp.contract.MineSystemSettingsContract;
import com.galmetra.biz.mine.mvp.presenter.MineSystemSettingsPresenter;
import com.galmetra.lib.base.base.BaseMvpActivity;

public class MineSystemSettingsActivity extends BaseMvpActivity<MineSystemSettingsPresenter> implements MineSystemSettingsContract.View {

    /**
     * Filled in by MineSystemSettingsActivity_ViewBinding, which must run before initView, or the
     * listener call below throws a NullPointerException.
     */
    @BindView(R2.id.ivMineSystemSettingsBack)
    ImageView ivMineSystemSettingsBack;

    @Override
    protected int layoutId() {
        return R.layout.biz_mine_system_settings_activity;
    }

    @Override
    protected MineSystemSettingsPresenter createPresenter() {
        return new MineSystemSettingsPresenter();
    }

    @Override
    protected void startLoad() {

    }

    @Override
    protected void initView() {
        ivMineSystemSettingsBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }
}
