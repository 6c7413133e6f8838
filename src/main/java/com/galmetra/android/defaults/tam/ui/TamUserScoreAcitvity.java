/*
 * Shows one user's score in an activity: a header with name, rank, total and a round avatar, above
 * a list of score entries. The intent supplies the activity id, user id, avatar URL and a manager
 * flag. In manager mode the title reads as a score detail and the scoreboard button is hidden;
 * otherwise it reads as the user's own score and the button opens the scoreboard. The adapter
 * loads the list on its own. The presenter loads the summary and hands it back through
 * showUserScoreInfo, which fills the shared header view.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.tam.adapter.TamUserScoreAdapter;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.defaults.tam.presenter.TamUserScorePresenter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.tam.view.TamUserScoreView;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class TamUserScoreAcitvity extends BaseAppCompatActivity implements TamUserScoreView {

    private TamUserScorePresenter mTamUserScorePresenter;

    private String activityId;
    private String userId;

    private View mHeader;
    private TbcListView mTamUserScoreListView;
    private TamUserScoreAdapter mTamUserScoreAdapter;
    //管理员角色（显示某人得分详情）
    private boolean mIsManager;
    private String faceUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tam_user_score);

        // Order matters: initData supplies the ids, initComponents creates mHeader, and only then
        // may loadData trigger showUserScoreInfo, which reads mHeader.
        initData();
        initComponents();
        loadData();

    }

    private void initData() {
        mTamUserScorePresenter = new TamUserScorePresenter(this);

        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        userId = intent.getStringExtra("userId");
        faceUrl = intent.getStringExtra("faceUrl");
        // A missing extra defaults to false, which gives the user's own score view with the
        // scoreboard button shown.
        mIsManager = intent.getBooleanExtra("isManager", false);
    }

    private void initComponents() {
        initFinishBtn(R.id.return_btn);

        TextView title = findViewById(R.id.tam_user_score_title);
        TextView rightBtn = findViewById(R.id.right_btn);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens the scoreboard for the same activity id; it is only reachable
                // in non-manager mode because it is hidden otherwise.
                TamUtil.navigateToScoreBoard(activityId, TamUserScoreAcitvity.this);
            }
        });

        if (mIsManager) {
            title.setText(ResourcesUtils.getString(R.string.tam_score_detail));
            rightBtn.setVisibility(View.GONE);
        } else {
            title.setText(ResourcesUtils.getString(R.string.tam_my_score));
            rightBtn.setVisibility(View.VISIBLE);
        }

        mTamUserScoreListView = findViewById(R.id.tam_my_score_listview);
        // This one header view goes to the adapter and is later filled by showUserScoreInfo, so
        // both work on the same instance.
        mHeader = LayoutInflater.from(this).inflate(R.layout.tam_user_score_header, null);

        mTamUserScoreAdapter = new TamUserScoreAdapter(this, mTamUserScoreListView, mHeader, activityId, userId);
        mTamUserScoreListView.setAdapter(mTamUserScoreAdapter);
        mTamUserScoreAdapter.updateData(true);
    }

    private void loadData() {
        mTamUserScorePresenter.loadData(activityId, userId);
    }

    public void showUserScoreInfo(UserScoreInfo userScoreInfo) {
        final TextView username = mHeader.findViewById(R.id.tam_my_score_header_username);
        TextView rank = mHeader.findViewById(R.id.tam_my_score_header_rank);
        TextView score = mHeader.findViewById(R.id.tam_my_score_header_score);
        // The avatar view is final because the anonymous Glide target below refers to it.
        final ImageView userHeader = mHeader.findViewById(R.id.tam_my_score_header);

        // A null summary leaves the header exactly as inflated.
        if (userScoreInfo != null) {
            // Each field shows an empty string when its value is null; the "" + form turns
            // non-null values into text.
            username.setText(userScoreInfo.getUserName() != null ? "" + userScoreInfo.getUserName() : "");
            rank.setText(userScoreInfo.getRanking() != null ? "" + userScoreInfo.getRanking() : "");
            // intValue drops any fraction, so a fractional total such as 87.5 appears as 87.
            score.setText(userScoreInfo.getTotalScore() != null ? "" + userScoreInfo.getTotalScore().intValue() : "");
            //头像
            Glide.with(this).asBitmap().load(faceUrl)
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.user_head_img_default_cover)
                            .error(R.drawable.user_head_img_default_cover)
                    )
                    .into(new BitmapImageViewTarget(userHeader) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap is wrapped in a circular drawable before display;
                            // the default cover is used as placeholder while loading and as the
                            // error image.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            userHeader.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
    }

}
