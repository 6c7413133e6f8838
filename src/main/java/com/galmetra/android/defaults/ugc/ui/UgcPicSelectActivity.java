/*
 * Shows a paged grid of album pictures from which the user picks one or several images, or takes a
 * new photo, and returns the chosen paths to the calling screen. onCreate reads the mode and the
 * selection limit from the intent, wires the adapter and listeners, then asks the presenter for
 * the first page. The presenter answers through updataGridview, refreshGridview or hideGridview,
 * each of which clears mLoading so the next page request can run. The camera path is held in a
 * field and saved in the instance state so it survives recreation while the camera is open.
 */
package com.galmetra.android.defaults.ugc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.util.PermissionUtil;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.ugc.adapter.UgcPictureAdapter;
import com.galmetra.android.defaults.ugc.constants.UgcConstants;
import com.galmetra.android.defaults.ugc.domain.AlbumImage;
import com.galmetra.android.defaults.ugc.presenter.UgcPicSelectPresenter;
import com.galmetra.android.defaults.ugc.view.UgcPicSelectView;
import com.galmetra.android.mc.comp.scrollview.NestGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UgcPicSelectActivity extends BaseMVPActivity<UgcPicSelectPresenter> implements UgcPicSelectView {

    @BindView(R.id.return_btn)
    ImageView mReturnBtn;
    @BindView(R.id.ugc_pic_select_next_btn)
    TextView mNextStepBtn;
    @BindView(R.id.ugc_all_pic_gridview)
    NestGridView mAlbumGridView;
    @BindView(R.id.ugc_all_pic_main_ll)
    LinearLayout mAllPicMainLl;
    @BindView(R.id.ugc_all_pic_scroll_view)
    ScrollView mScrollView;

    private String mCurrentFolderId;
    private int mMode;

    private String mPhotoFilePath;
    private UgcPictureAdapter mPictureAdapter;
    private int REMAIN_SELECTION;
    /**
     * Starts at -1 so the first request asks for page 0; it only advances when a non-empty page
     * arrives, so an empty reply makes the next request ask for the same page again.
     */
    private int mPageNo = -1;
    private List<AlbumImage> mCurrentAlbumList;
    /**
     * True while a presenter request is in flight; loadData ignores new requests until a view
     * callback resets it.
     */
    private boolean mLoading;


    @Override
    protected UgcPicSelectPresenter initPresenter() {
        return new UgcPicSelectPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_pic_select_activity);
        initData(savedInstanceState);
        initComponents();
        //选择相册以第一页所有相册开始
        loadData("ALL_PIC_TAG");
    }

    private void loadData(String folderId){
        // The folder is recorded even when the request is skipped, so the next scroll-to-bottom
        // load uses this folder.
        mCurrentFolderId = folderId;
        if(mLoading){
            return;
        }
        mLoading = true;
        mPresenter.loadAlbumPictures(folderId,mPageNo+1,this);
    }


    private void initData(Bundle contentValues) {

        if(contentValues != null){
            mPhotoFilePath = contentValues.getString(PHOTO_PATH_TAG);
        }
        Intent data = getIntent();
        mMode = data.getIntExtra("select_pic_mode", UgcConstants.SINGLE_SELECT_MODE);
        // Defaults to 9 when the caller passes no limit; the adapter and the camera check both
        // compare the selected count against it.
        REMAIN_SELECTION = data.getIntExtra("REMAIN_COUNT", 9);

        mCurrentAlbumList = new ArrayList<>();
    }

    private void initComponents() {
        initFinishBtn(mReturnBtn);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    lastY = mScrollView.getScrollY();
                    // Bottom of the scroll range: content height minus viewport height, e.g. 3000
                    // − 1200 = 1800, so a finger lift at scrollY 1800 loads the next page.
                    int defaultDistance = mAllPicMainLl.getHeight() - mScrollView.getHeight();

                    //滚动到底部时加载下一页
                    if(lastY == defaultDistance){
                        loadData(mCurrentFolderId);
                    }
                }
                // Returning false leaves the event to the ScrollView so normal scrolling still
                // works.
                return false;
            }
        });

        mPictureAdapter = new UgcPictureAdapter(mMode,REMAIN_SELECTION, this);
        mAlbumGridView.setAdapter(mPictureAdapter);
        mPictureAdapter.setOnItemClickListener(new UgcPictureAdapter.OnItemClickListener() {
            @Override
            public void onSelected(String path, int currentNumber) {

                if(mMode == UgcConstants.MULIT_SELECT_MODE){
                    updateSelectedCountTv(currentNumber);
                }
                // Any non-zero count switches the button to the next-step label, which the click
                // handler below checks to decide between returning results and cancelling.
                updateNextStepBtn(currentNumber != 0);
            }

            @Override
            public void onSelectedCanceled(String path, int currentNumber) {
                updateSelectedCountTv(currentNumber);
                updateNextStepBtn(currentNumber != 0);
            }

            @Override
            public void onOverSelected() {
                ActivityUtils.showMiddleShortToast(UgcPicSelectActivity.this, ResourcesUtils.getString(R.string.ugc_select_pic_max_num, REMAIN_SELECTION));
            }

            @Override
            public void onPictureClick(View view, int position) {
                // The position is used directly as an index into mCurrentAlbumList, so that list
                // must stay in the same order as the adapter's data.
                AlbumImage albumImage = mCurrentAlbumList.get(position);

                List<String> imageList = new ArrayList<>();
                imageList.add(albumImage.getImagePath());

                Intent intent = new Intent(UgcPicSelectActivity.this, CommonShowImageActivity.class);
                intent.putStringArrayListExtra("url", new ArrayList<>(imageList));
                intent.putExtra("show_index", false);
                startActivity(intent);
            }

            @Override
            public void onCameraClick() {

                // The camera shot counts as one more selection, so it is refused once the limit is
                // already reached.
                if (mPictureAdapter.getSelectedList().size() >= REMAIN_SELECTION) {
                    ActivityUtils.showMiddleShortToast(UgcPicSelectActivity.this, ResourcesUtils.getString(R.string.ugc_select_pic_max_num, REMAIN_SELECTION));
                    return;
                }
                // Request code 150 must match the one checked in onRequestPermissionsResult, which
                // opens the camera once permission is granted.
                if (PermissionUtil.isGrantCameraPermission(150, UgcPicSelectActivity.this)) {
                    openCamara();
                }
            }
        });


        mNextStepBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label is the state: with the next-step label it returns the
                // selection, with the cancel label it simply closes.
                if(mNextStepBtn.getText().equals(ResourcesUtils.getString(R.string.login_input_next_step))){
                    backToMakeActivity();
                }else{
                    finish();
                }
            }
        });
        showNewbieGuide();
    }

    private void showNewbieGuide() {
    }

    private void updateSelectedCountTv(int selectedCount) {
    }

    /**
     * 更新下一步按钮状态
     */
    private void updateNextStepBtn(boolean mode) {
        if(mode){
            mNextStepBtn.setText(ResourcesUtils.getString(R.string.login_input_next_step));
        }else{
            mNextStepBtn.setText(ResourcesUtils.getString(R.string.cancel));
        }
    }

    private void backToMakeActivity(){
        // The paths are copied before the adapter's list is cleared, so the result keeps them.
        List<String> tempSelectedList = new ArrayList<>();
        tempSelectedList.addAll(mPictureAdapter.getSelectedList());
        mPictureAdapter.clearSelectedList();

        Intent intent = new Intent(this, UgcAudioMicroMakeActivity.class);
        intent.putStringArrayListExtra("picure_list", (ArrayList<String>)tempSelectedList);
        // The list goes back to the caller through setResult under the key "picure_list".
        setResult(RESULT_OK, intent);
        finish();
    }

    private static final String PHOTO_PATH_TAG = "PHOTO_PATH";
    private void openCamara(){
        // A random UUID with its dashes removed gives a unique .png name in the app's image cache
        // directory.
        String fileName = UUID.randomUUID().toString().replace("-", "")+".png";
        mPhotoFilePath = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), fileName).getPath();
        new MeUtil().openCamera(this,mPhotoFilePath);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so that initData can restore the pending photo path if the activity is recreated
        // while the camera is open.
        outState.putString(PHOTO_PATH_TAG, mPhotoFilePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK)
            return;
        // Request code 200 is handled as the camera capture: the new photo is added to the
        // selection and returned straight away.
        if(requestCode == 200){
            mPictureAdapter.getSelectedList().add(mPhotoFilePath);
            backToMakeActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] listeners, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, listeners, grantResults);
        // Nothing happens unless every requested permission was granted.
        boolean allGranted = PermissionUtil.isUserAllGranted(grantResults);

        if (!allGranted) {
            return;
        }
        if (requestCode == 150) {
            openCamara();
        }
    }

    @Override
    public void updataGridview(List<AlbumImage> datas) {
        mLoading = false;
        if(ListUtil.isNotEmptyList(datas)){
            mAlbumGridView.setVisibility(View.VISIBLE);
            mPageNo++;
            // Appends the page to the list used by onPictureClick and to the adapter, keeping both
            // in step.
            mCurrentAlbumList.addAll(datas);
            mPictureAdapter.updateData(datas);
        }
    }

    @Override
    public void refreshGridview(List<AlbumImage> datas) {
        mLoading = false;
        if(ListUtil.isNotEmptyList(datas)){
            mAlbumGridView.setVisibility(View.VISIBLE);
            mPageNo++;

            //清空已有数据进行刷新
            mCurrentAlbumList.clear();
            mCurrentAlbumList.addAll(datas);
            mPictureAdapter.refreshData(datas);
        }
    }

    @Override
    public void hideGridview() {
        mLoading = false;
        // INVISIBLE keeps the grid's layout space while hiding it.
        mAlbumGridView.setVisibility(View.INVISIBLE);
    }
}
