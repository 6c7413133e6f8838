/*
 * Shows a screen inflated from biz_mine_user_info_activity that can only be closed with its back
 * image. The back view is wired twice, once in initView and once through the @OnClick method that
 * the generated binding registers, and both paths end in finish().
 */
package com.galmetra.biz.mine.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galmetra.biz.mine.R;
import com.galmetra.biz.mine.R2;
import com.galmetra.biz.mine.mvp.contract.MineUserInfoContract;
import com.galmetra.biz.mine.mvp.presenter.MineUserInfoPresenter;
import com.galmetra.lib.base.base.BaseMvpActivity;

public class MineUserInfoActivity extends BaseMvpActivity<MineUserInfoPresenter> implements MineUserInfoContract.View {

    @BindView(R2.id.ivMineUserInfoBack)
    ImageView ivMineUserInfoBack;

    @Override
    protected int layoutId() {
        return R.layout.biz_mine_user_info_activity;
    }

    @Override
    protected MineUserInfoPresenter createPresenter() {
        return new MineUserInfoPresenter();
    }

    @Override
    protected void startLoad() {

    }

    @Override
    protected void initView() {
        // A View keeps only one OnClickListener, so whichever registration runs last, this one or
        // the binding's, is the one that fires.
        ivMineUserInfoBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the back id is handled; a click from any other view falls through with no effect.
     */
    @OnClick({R2.id.ivMineUserInfoBack})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivMineUserInfoBack) {
            finish();
        }
    }
}
