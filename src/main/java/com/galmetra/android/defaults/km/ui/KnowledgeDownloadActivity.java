/*
 * Shows one knowledge item's cover, name and file list, and turns the list's row buttons into
 * download start, pause, resume and delete actions. onCreate binds the views and builds the list
 * adapter, wires the back button, then registers the shared download status listener and asks the
 * presenter to load the item whose id came in the launching intent. The presenter answers through
 * showKnowledge, which fills the header, hands the detail to the adapter and registers the adapter
 * for download status updates until onDestroy. Leaving by the back button or back key returns
 * RESULT_OK only when adapter.isHasDownloaded() is true.
 */
package com.galmetra.android.defaults.km.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.dm.util.FileDownloadManager;
import com.galmetra.android.defaults.km.adapter.KmDownloadNewDetailAdapter;
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.km.model.KmDownloadModel;
import com.galmetra.android.defaults.km.presenter.KnowledgePresenter;
import com.galmetra.android.defaults.km.repository.KmLocalDataSource;
import com.galmetra.android.defaults.km.util.KmUtil;
import com.galmetra.android.defaults.km.view.knowledgeView;

import org.wlf.filedownloader.FileDownloader;

import java.util.Objects;

/**
 * 知识详情
 */
public class KnowledgeDownloadActivity extends BaseMVPActivity<KnowledgePresenter> implements knowledgeView {

    /**
     * Intent extra key under which the launching screen passes the id that initData reads.
     */
    public static final String KNOWLEDGEID = "knowledgeId";

    private ImageView kmCoverImageView;
    private TextView kmNameTextView;
    private RecyclerView mRecyclerview;
    private ImageView returnBtn;

    /**
     * Id read from the intent; every reload, including the one after a delete, uses it.
     */
    String knowledgeId;
    /**
     * Latest detail from the presenter, replaced on each showKnowledge call.
     */
    KmKnowledgeDetail detail;
    KmDownloadNewDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_download);
        // initView runs before initData, so the adapter exists before the presenter is asked for
        // the data that showKnowledge hands to it.
        initView();
        initReturnBtn();
        initData();
    }

    private void initReturnBtn() {
        returnBtn = findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    @Override
    protected KnowledgePresenter initPresenter() {
        // The activity passes itself as the knowledgeView that later receives showKnowledge.
        return new KnowledgePresenter(this);
    }

    private void initData() {
        // Registers FileDownloadManager's status listener with FileDownloader before any download
        // can be started from this screen.
        FileDownloader.registerDownloadStatusListener(FileDownloadManager.getImpl().mOnFileDownloadStatusListener);
        Intent intent = getIntent();
        knowledgeId = intent.getStringExtra(KNOWLEDGEID);
        // The result arrives through showKnowledge, not as a return value.
        mPresenter.loadData(knowledgeId);
    }

    private void initView() {
        kmCoverImageView = findViewById(R.id.km_download_detail_km_cover);
        kmNameTextView = findViewById(R.id.km_download_detail_km_name);
        mRecyclerview = findViewById(R.id.km_download_detail_recyclerview);

        adapter = new KmDownloadNewDetailAdapter(this, knowledgeId, mPresenter);
        // The adapter reports row button presses through this listener, which maps each one to
        // FileDownloader and FileDownloadManager calls.
        adapter.setOnBtnClickListener(new KmDownloadNewDetailAdapter.OnBtnClickListener() {
            @Override
            public void onDelete(String url, KnowledgeInfo info) {
                // Removes the local record, pauses and then deletes the download task for the url,
                // deletes the file at its local path, and finally reloads the detail so the list
                // is rebuilt from fresh data.
                KmLocalDataSource.deleteKmInfo(info.getKnowledgeId());
                FileDownloader.pause(url);
                FileDownloader.delete(url, true, null);
                FileDownloadManager.getImpl().deleteFile(info.getFileLocalPath());
                mPresenter.loadData(knowledgeId);
            }

            @Override
            public void onStart(KmKnowledgeDetail detail) {
                // Starts the download and raises the item's count through addNumber; addGuangCoin
                // runs only when the item's userId differs from the current user's, and because
                // Objects.equals treats two null ids as equal, it is skipped then too.
                FileDownloadManager.getImpl().startDownloadKm(detail.getFileUrl(), detail, KnowledgeDownloadActivity.this);
                KmDownloadModel.addNumber(detail.getKnowledgeId());//增加热度
                if (!Objects.equals(MainApplication.getUserId_2(), detail.getUserId())){//如果点击不是自己的知识，那就给别人加光币
                    KmDownloadModel.addGuangCoin(detail.getUserId(),detail.getKnowledgeId());
                }
            }

            @Override
            public void onPause(String url) {
                // Pause and resume both act on the download task keyed by its url.
                FileDownloader.pause(url);
            }

            @Override
            public void onContinueStart(String url) {
                FileDownloader.start(url);
            }
        });
    }

    @Override
    public void showKnowledge(KmKnowledgeDetail kmKnowledgeDetail) {
        // Runs on each load, including the reload after a delete; each call rebinds the header,
        // gives the adapter the new detail and sets the layout manager and adapter on the list
        // again.
        detail = kmKnowledgeDetail;
        String coverKey = detail.getFileType();
        // Passes the cover path together with the file-type drawable from KmUtil; for example,
        // fileType "pdf" selects the pdf cover drawable.
        ImageLoader.setImageView(kmCoverImageView, kmKnowledgeDetail.getCoverPath(), KmUtil.getFileTypeCover(coverKey), this);
        kmNameTextView.setText(kmKnowledgeDetail.getKnowledgeName());
        adapter.setKmInfoList(detail);
        // onDestroy removes this registration.
        FileDownloadManager.getImpl().addDownloadStatusUpdater(adapter);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops status updates from reaching the adapter once the screen is gone.
        FileDownloadManager.getImpl().removeDownloadStatusUpdater(adapter);
    }

    private void handleBack() {
        // If no download happened, the result stays unset, which Android reports to the caller as
        // RESULT_CANCELED.
        if (adapter != null && adapter.isHasDownloaded()) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down so that handleBack sets the result before finishing instead
        // of the default back handling; any other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
