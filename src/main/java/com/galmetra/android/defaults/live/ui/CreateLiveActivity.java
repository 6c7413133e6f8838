/*
 * Screen where the user enters a title and intro, picks a poster image, and asks
 * CreateLivePresenter to create the live activity. The poster comes from the system content picker
 * and is copied into the app cache, and mPosterPath holds the copy's path. Submitting is refused
 * until both a title and a poster path exist. The presenter answers through the CreateLiveView
 * callbacks: createLiveSuccess opens LiveDetailActivity, and startLive builds a Param and opens
 * BroadcastActivity directly. Both callbacks then close this screen.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.live.domain.CreateActivityInfo;
import com.galmetra.android.defaults.live.domain.PelvaDorActivityInfo;
import com.galmetra.android.defaults.live.presenter.CreateLivePresenter;
import com.galmetra.android.defaults.live.uilibs.Param;
import com.galmetra.android.defaults.live.uilibs.broadcast.BroadcastActivity;
import com.galmetra.android.defaults.live.view.CreateLiveView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 创建直播：填写直播名称、简介，选择海报后创建；创建成功后进入该直播的详情（由详情发起直播）
 */
public class CreateLiveActivity extends BaseMVPActivity<CreateLivePresenter> implements CreateLiveView {
    /**
     * Request code that ties the picker result in onActivityResult back to the poster click.
     */
    private static final int REQUEST_POSTER = 1;

    private EditText mTitleEt;
    private EditText mIntroEt;
    private ImageView mPosterIv;
    /**
     * Absolute path of the cached poster copy. It is null until a pick succeeds, and createLive
     * uses that null as its check for a missing poster.
     */
    private String mPosterPath;

    @Override
    protected CreateLivePresenter initPresenter() {
        return new CreateLivePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_live);
        initFinishBtn(R.id.return_btn);
        mTitleEt = findViewById(R.id.create_live_title_et);
        mIntroEt = findViewById(R.id.create_live_intro_et);
        mPosterIv = findViewById(R.id.create_live_poster_iv);
        mPosterIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_POSTER);
            }
        });
        findViewById(R.id.create_live_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLive();
            }
        });
    }

    /**
     * Validates the form, then passes the poster path, current user id, corp code and the filled
     * info to the presenter. It returns with a toast at the first missing field, so the presenter
     * never sees an empty title or a null poster.
     */
    private void createLive() {
        // Trimmed, so a title made only of spaces counts as empty.
        String title = mTitleEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.live_create_title_empty));
            return;
        }
        if (mPosterPath == null) {
            showToast(getString(R.string.live_create_poster_empty));
            return;
        }
        PelvaDorActivityInfo info = new PelvaDorActivityInfo();
        info.setActivityName(title);
        info.setIntroduction(mIntroEt.getText().toString().trim());
        // The start time is the moment of submitting, in epoch milliseconds.
        info.setStartTime(System.currentTimeMillis());
        mPresenter.createSingleActivity(mPosterPath, MainApplication.getUserId_2(), MainApplication.getCorpCode(), info);
    }

    /** 选中的海报复制到缓存目录后上传 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled pick or a result with no Uri each leave the current
        // poster as it was.
        if (requestCode == REQUEST_POSTER && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A fixed file name, so each new pick overwrites the previous copy instead of adding
            // files to the cache.
            File poster = new File(getCacheDir(), "live_poster");
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(poster)) {
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read returns no more bytes.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                // The path and preview are set only after the whole copy has finished without an
                // exception.
                mPosterPath = poster.getAbsolutePath();
                mPosterIv.setImageURI(Uri.fromFile(poster));
            } catch (IOException e) {
                // On a read or write failure, the only feedback is the exception message as a
                // toast.
                showToast(e.getMessage());
            }
        }
    }

    @Override
    public void createLiveSuccess(PelvaDorActivityInfo pelvaDorActivityInfo) {
        // Hands the created activity to the detail screen under its extra key; finish removes this
        // form so that back does not return to it.
        Intent intent = new Intent(this, LiveDetailActivity.class);
        intent.putExtra(LiveDetailActivity.VHALLACTIVITYINFO_EXTRA, pelvaDorActivityInfo);
        startActivity(intent);
        finish();
    }

    /** 活动与推流令牌都已取到：直接发起直播 */
    @Override
    public void startLive(CreateActivityInfo activityInfo) {
        // Param is filled from two sources: name, ids and room id come from the inner activity
        // info, and the push token comes from the wrapper itself.
        PelvaDorActivityInfo info = activityInfo.getvHallActivityInfo();
        Param param = new Param();
        param.liveTitle = info.getActivityName();
        param.activityId = info.getActivityId();
        param.broId = info.getRoomId();
        param.broToken = activityInfo.getAccessToken();
        param.id = info.getId();
        Intent intent = new Intent(this, BroadcastActivity.class);
        // BroadcastActivity reads this under the same "param" key and casts it back to Param.
        intent.putExtra("param", param);
        startActivity(intent);
        finish();
    }
}
