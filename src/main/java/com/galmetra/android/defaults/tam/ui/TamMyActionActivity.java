/*
 * Shows the signed-in user's photo, name and organization under "my activity" and opens four
 * related pages: review, alumni, personal score and photo wall. onCreate reads the activity's id,
 * name, state, group, manager ids and flag from the launching intent into fields. It then binds
 * the header views, fills them from MainApplication.getUserInfo, and sets the row listeners. The
 * listeners forward parts of those fields in their own extras when clicked.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ImageLoader;

/**
 * 活动场景之我的活动
 */
public class TamMyActionActivity extends BaseAppCompatActivity {
    private String activityId;
    private String managerIds;
    private String groupId;
    private String mFaceUrl;
    private String activityName;
    /**
     * Read with a default of false, so a launch without the "mircoSet" extra passes false on to
     * the review page.
     */
    private Boolean mircoMyAction;
    private TextView usernameTextView;
    private TextView organizenameTextView;
    private ImageView photoImageView;
    private String activityState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_my_action);

        // initUserInfo must run before getUserInfo, because updateUserInfo writes into the views
        // that initUserInfo looks up.
        initData();
        returnBtn();
        initUserInfo();
        getUserInfo();
        initBtn();
    }

    private void initData() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        // The caller's key "activity_charge_preson_id" is read as it stands, and the same key is
        // used again when forwarding to the review and alumni pages.
        managerIds = intent.getStringExtra("activity_charge_preson_id");
        groupId = intent.getStringExtra("activity_group_id");
        activityName = intent.getStringExtra("activityName");
        mircoMyAction = intent.getBooleanExtra("mircoSet", false);
        activityState = intent.getStringExtra("activityState");
    }

    private void initUserInfo() {
        photoImageView = (ImageView) findViewById(R.id.tam_my_action_head_show_image);
        usernameTextView = (TextView) findViewById(R.id.tam_my_action_username);
        organizenameTextView = (TextView) findViewById(R.id.tam_my_action_username_organizename);
    }

    private void getUserInfo() {
        UserInfo userInfo = MainApplication.getUserInfo();
        updateUserInfo(userInfo);
    }

    private void updateUserInfo(UserInfo userInfo) {
        // Without user info the header keeps its layout defaults and mFaceUrl stays null, and that
        // null is what the score page then receives.
        if (userInfo == null) {
            ActivityUtils.showShortToast(TamMyActionActivity.this, "获取个人信息失败");
            return;
        }
        // The face URL is kept in a field because the score row's listener forwards it later.
        mFaceUrl = userInfo.getFaceUrl();
        // The user photo is loaded as a round image, with the default head image as the
        // placeholder.
        ImageLoader.setRoundImageView(photoImageView, mFaceUrl, R.drawable.user_head_img_default_cover,
                TamMyActionActivity.this);
        usernameTextView.setText(userInfo.getUserName());
        organizenameTextView.setText(userInfo.getOrganizeName());
    }

    private void initBtn() {
        tamActionReview();
        tamAlumni();
        tamUserScore();
        tamPhotoWall();
    }

    /**
     * 初始化返回按钮
     */
    private void returnBtn() {
        initFinishBtn(R.id.return_btn);
    }

    /**
     * 活动回顾
     */
    private void tamActionReview() {
        RelativeLayout actionReviewRelLayout = (RelativeLayout) findViewById(R.id.tam_my_action_actionreview);
        actionReviewRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review page gets every value read in initData. The alumni page gets only the
                // id, group and manager ids, and the photo wall gets only the activity id.
                Intent intent = new Intent(TamMyActionActivity.this, TamActionReviewActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("mircoSet", mircoMyAction);
                intent.putExtra("activity_group_id", groupId);
                intent.putExtra("activityName", activityName);
                intent.putExtra("activity_charge_preson_id", managerIds);
                intent.putExtra("activityState", activityState);
                startActivity(intent);
            }
        });
    }

    /**
     * 个人积分
     */
    private void tamUserScore() {
        RelativeLayout userScoreRelLayout = (RelativeLayout) findViewById(R.id.tam_my_action_score);
        userScoreRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TamMyActionActivity.this, TamUserScoreAcitvity.class);
                intent.putExtra("activityId", activityId);
                // The user id is read from MainApplication at click time rather than taken from
                // the intent.
                intent.putExtra("userId", MainApplication.getUserId_2());
                intent.putExtra("faceUrl", mFaceUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * 活动校友录
     */
    private void tamAlumni() {
        RelativeLayout alumniRelLayout = (RelativeLayout) findViewById(R.id.tam_action_classmates_layout);
        alumniRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TamMyActionActivity.this, TamAlumniActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("activity_group_id", groupId);
                intent.putExtra("activity_charge_preson_id", managerIds);
                startActivity(intent);
            }
        });
    }

    /**
     * 活动照片
     */
    private void tamPhotoWall() {
        RelativeLayout tamPhotoWall = (RelativeLayout) findViewById(R.id.tam_my_action_photo_wall);
        tamPhotoWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(TamMyActionActivity.this, TamPhotoWallActivity.class);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            }
        });
    }
}
