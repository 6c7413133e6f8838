/*
 * Hosts the whole sign-in flow in one fragment container and swaps fragments in as each step
 * completes. On start it reads the launch intent. A ready-made UserSignResult goes straight to the
 * result page. Otherwise the presenter loads the activity's sign info and answers through the view
 * callbacks: an empty page, a photograph page, a success page, a transfer screen or an error. From
 * the photograph page, the userSign callback opens the talk page, and the talk page's showResult
 * callback opens the result page. The signId field links the apply and transfer callbacks to error
 * handling.
 */
package com.galmetra.android.defaults.tam.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.tam.domain.LaunchSignInfo;
import com.galmetra.android.defaults.tam.domain.UserSignInfo;
import com.galmetra.android.defaults.tam.presenter.TamActivitySignPresenter;
import com.galmetra.android.defaults.tam.domain.UserSignResult;
import com.galmetra.android.defaults.tam.view.TamActivitySignView;

/**
 * Description : 进入签到主界面（签到场景）
 */
public class TamActivitySignActivity
        extends BaseMVPActivity<TamActivitySignPresenter>
        implements TamActivitySignView, TamActivitySignPhotographAppFragment.SubmitSignInfoListener,
        TamActivitySignTalkAppFragment.ShowResultListener {

    /**
     * Set by showApplySign and gotoTransfer and read only by the not-a-member branch of
     * getCurrentValidSignInfoFailed. It is still null if an error arrives through showErrorMessage
     * before either of them has run.
     */
    private String signId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_activity_sign);
        initComponents();
    }

    private void initComponents() {
        initData();
    }

    private void initData() {
        // A caller that already holds a UserSignResult passes it under the "UserSignResult" extra,
        // so no loading is done. For example, re-entering with a finished sign shows the result
        // page at once, while an intent carrying only "activityId" asks the presenter to load.
        Intent lv_Intent = getIntent();
        UserSignResult lv_UserSignResult = lv_Intent.getParcelableExtra("UserSignResult");
        String lv_ActivityId = lv_Intent.getStringExtra("activityId");

        if (lv_UserSignResult != null) {
            initTamActivitySignResultFragment(lv_UserSignResult);
        } else {
            // The presenter responds asynchronously through the TamActivitySignView methods below,
            // which decide which fragment fills the container.
            mPresenter.loadData(lv_ActivityId);
        }
    }

    @Override
    protected TamActivitySignPresenter initPresenter() {
        return new TamActivitySignPresenter(this);
    }

    /**
     * Shares the same handling as the apply case, but signId may still be unset here.
     */
    @Override
    public void showErrorMessage(AppErrorInfo errorInfo) {
        getCurrentValidSignInfoFailed(errorInfo);
    }

    @Override public void showApplySign(AppErrorInfo errorInfo, UserSignInfo userSignInfo) {
        // Stores the sign id before handling the error, so that the not-a-member branch can
        // forward it to the join screen. Reversing these two steps would send a stale or null id.
        signId = userSignInfo.getSignId();

        getCurrentValidSignInfoFailed(errorInfo);

    }

    @Override public void gotoTransfer(LaunchSignInfo lv_LaunchSignInfo) {
        signId = lv_LaunchSignInfo.getSignId();

        // Hands the sign id to the transfer screen under the "signId_transfer" key. This screen
        // then finishes, so back navigation does not return to it.
        Intent intent = new Intent(this, TamTransferActivity.class);
        intent.putExtra("signId_transfer",signId);
        startActivity(intent);
        finish();
    }

    @Override
    public void getCurrentValidSignInfoFailed(AppErrorInfo errorInfo) {
        // Requires an exact text match with the fixed not-a-member message. Any other cause,
        // including the same wording with different punctuation, falls through to the generic
        // dialog.
        if(errorInfo.getCause().toString().equals("您还不是该活动的成员，确认要申请参加吗？")){
            Intent intent = new Intent(this, TamActivityNoJoinActivity.class);
            intent.putExtra("signId", signId);
            startActivity(intent);
            finish();
        } else {
            // The dialog has a single OK button, so index 0 is that button. Choosing it closes
            // this activity, because there is nothing left to show without valid sign info.
            new TbcDialog.Builder().context(TamActivitySignActivity.this)
                    .setContent(errorInfo.getCause())
                    .setBtnList(new int[] {R.string.ok})
                    .setBtnSelectListener(
                            new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(final String text,
                                                         final int index,
                                                         final Dialog dialog) {
                                    if (index == 0) {
                                        dialog.show();
                                        finish();
                                    }
                                }
                            }).build().show();
        }
    }

    @Override
    public void showEmptySignInfoPage() {
        initTamActivitySignEmptyFragment();
    }

    @Override
    public void showPhotographSignInfoPage(LaunchSignInfo launchSignInfo) {
        initTamActivitySignPhotographFragment(launchSignInfo);
    }

    @Override public void showSignSuccessPage(UserSignInfo info,LaunchSignInfo lv_LaunchSignInfo) {

        // Merges two sources into one result. Rank and score come from the user's sign record, and
        // activity name, id and the photo flag come from the launch info.
        UserSignResult lv_UserSignResult = new UserSignResult();
        lv_UserSignResult.setSignRanking(info.getUserSignRank());
        lv_UserSignResult.setActivityName(lv_LaunchSignInfo.getActivityName());
        lv_UserSignResult.setSignScore(info.getScore());
        lv_UserSignResult.setActivityId(lv_LaunchSignInfo.getActivityId());
        lv_UserSignResult.setEnablePic(lv_LaunchSignInfo.getEnablePic());

        initTamActivitySignResultFragment(lv_UserSignResult);
    }

    /**
     * Every page helper calls replace on the same container without adding to the back stack, so
     * only one step is visible at a time and a back press leaves the activity.
     */
    private void initTamActivitySignPhotographFragment(LaunchSignInfo launchSignInfo) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = TamActivitySignPhotographAppFragment.newInstance(launchSignInfo);
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    private void initTamActivitySignResultFragment(UserSignResult userSignResult) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment lv_UserSignResultAppFragment = TamActivitySignResultAppFragment.newInstance(userSignResult);
        ft.replace(R.id.tam_activity_sign_fragment_container, lv_UserSignResultAppFragment);
        ft.commit();
    }

    private void initTamActivitySignEmptyFragment() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = TamActivitySignEmptyAppFragment.newInstance();
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    /**
     * The talk page receives plain strings rather than the LaunchSignInfo, so it can keep them as
     * string arguments.
     */
    private void ininTamActivitySignTalkFragment(String imgPath,
                                                 String activityId,
                                                 String signId,
                                                 String activityName) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment fragment = TamActivitySignTalkAppFragment.newInstance(imgPath, activityId,
                signId, activityName);
        ft.replace(R.id.tam_activity_sign_fragment_container, fragment);
        ft.commit();
    }

    @Override
    public void showResult(UserSignResult lv_UserSignResult) {
        initTamActivitySignResultFragment(lv_UserSignResult);
    }

    @Override
    public void userSign(String imgPath, LaunchSignInfo lv_LaunchSignInfo) {
        ininTamActivitySignTalkFragment(imgPath, lv_LaunchSignInfo.getActivityId(),
                lv_LaunchSignInfo.getSignId(), lv_LaunchSignInfo.getActivityName());
    }
}
