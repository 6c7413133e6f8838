/*
 * Fast mode home screen offering a few shortcut icons and an exit button. onCreate sets the
 * layout, looks up display names for three modules, wires the click listeners, and raises a shared
 * fast mode flag on FunctionReleaseUtils.INSTANCE that onDestroy lowers again. Three icons open
 * modules through MobileAppUtil by key, the race icon goes through a CC component call, the tip
 * button drops down a popup, and exit logs the user out. Back presses show an exit dialog instead
 * of closing the screen.
 */
package com.galmetra.android.defaults.index.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.index.presenter.FastModeIndexPresenter;
import com.galmetra.android.defaults.index.view.FastModeIndexView;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.lib.base.utils.DialogUtils;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;

public class FastModeIndexActivity extends BaseMVPActivity<FastModeIndexPresenter> implements
        FastModeIndexView {

    @BindView(R.id.fast_login_tip_btn)
    Button mTipBtn;

    @BindView(R.id.fast_login_exam_title_tv)
    TextView mExamTitleTv;

    @BindView(R.id.fast_login_live_title_tv)
    TextView mLiveTitleTv;

    @BindView(R.id.fast_login_exit_mode_btn)
    TextView mExitModeBtn;

    @BindView(R.id.fast_login_exam_icon_iv)
    ImageView mExamIconIv;

    @BindView(R.id.fast_login_live_icon_iv)
    ImageView mLiveIconIv;

    @BindView(R.id.fast_login_race_icon_iv)
    ImageView mRaceIconIv;

    @BindView(R.id.fast_login_quick_my_subject_icon_iv)
    ImageView mFastLoginQuickMySubjectIconIv;

    /**
     * Display names are read once in initData and passed with each module key when its icon is
     * tapped, so later changes to the names are not seen.
     */
    private String mExamModelName;
    private String mLiveModelName;
    private String mSubjectModelName;

    /**
     * Created once in initMsgPromptWindow and reused on every tip click.
     */
    private View mPopView;
    private PopupWindow mMsgPromptWindow;

    @Override
    protected FastModeIndexPresenter initPresenter() {
        return new FastModeIndexPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initComponents, which attaches listeners to the views
        // bound from it.
        setContentView(R.layout.fast_mode_index_activity);

        initData();

        initComponents();

        // Stays true for the activity's lifetime; onDestroy sets it back to false.
        FunctionReleaseUtils.INSTANCE.setFastMode(true);
    }


    private void initData() {
        mExamModelName = MobileAppUtil.getAppName("ems_my_exam");
        mLiveModelName = MobileAppUtil.getAppName("up_my_course");
        mSubjectModelName = MobileAppUtil.getAppName("quick_my_subject");
    }

    private void initComponents() {
        // Built before the tip listener is attached, so mMsgPromptWindow is never null when the
        // button is clicked.
        initMsgPromptWindow();

        mTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMsgPromptWindow.showAsDropDown(mTipBtn);
            }
        });

        mFastLoginQuickMySubjectIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileAppUtil
                        .openDefaultApp(FastModeIndexActivity.this, "quick_my_subject",
                                MobileAppUtil.getAppDefaultName("quick_my_subject", mSubjectModelName), null);
            }
        });

        mExamIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileAppUtil
                        .openDefaultApp(FastModeIndexActivity.this, "ems_my_exam",
                                MobileAppUtil.getAppDefaultName("ems_my_exam", mExamModelName), null);
            }
        });

        mLiveIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileAppUtil
                        .openDefaultApp(FastModeIndexActivity.this, "up_my_course",
                                MobileAppUtil.getAppDefaultName("up_my_course", mLiveModelName), null);
            }
        });

        mRaceIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other icons, the race module is opened through a CC component call to
                // the home provider action, naming the module in the module_name parameter.
                CC.obtainBuilder("biz_home_provide")
                        .setActionName("home_open_default_app_module_provide")
                        .setContext(mContext)
                        .addParam("module_name", "ems_race_manage")
                        .build()
                        .call();
            }
        });

        mExitModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out first, then finishes so this screen does not stay behind.
                AppCommonUtil.logoutApp(FastModeIndexActivity.this);
                FastModeIndexActivity.this.finish();
            }
        });
    }


    private void initMsgPromptWindow() {
        mPopView = LayoutInflater.from(this).inflate(R.layout.fast_login_index_msg_pop_window, null);

        // Full width, content height and focusable, so the popup takes key and touch focus while
        // it is shown.
        mMsgPromptWindow = new PopupWindow(mPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mMsgPromptWindow.setFocusable(true);
        // A background drawable together with outside touchable lets a tap outside the popup
        // dismiss it; older platform versions ignore outside touches when no background is set.
        mMsgPromptWindow.setBackgroundDrawable(new BitmapDrawable());
        mMsgPromptWindow.setOutsideTouchable(true);
    }

    @Override
    public void onBackPressedSupport() {
        // Back does not finish the activity; the exit dialog decides what happens.
        DialogUtils.showAppExitDialog(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lowers the flag raised in onCreate once the screen is gone.
        FunctionReleaseUtils.INSTANCE.setFastMode(false);
    }
}
