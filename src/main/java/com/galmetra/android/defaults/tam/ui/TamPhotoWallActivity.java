/*
 * Shows the photo wall for one activity and starts a new post. The launch button checks camera
 * permission and then offers a camera-or-album menu. onActivityResult forwards the chosen image
 * paths, with the activity id, to TamPhotoWallReleaseActivity. initData must run before
 * initPhotoWallListView, because the adapter is built with the activityId read from the launching
 * intent. Camera results are read from cameraPicList, which was assigned when the camera was
 * opened, while album results arrive in the result intent. onResume empties the three path lists
 * each time the screen comes back.
 */
package com.galmetra.android.defaults.tam.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.TamPhotoWallAdapter;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

public class TamPhotoWallActivity extends BaseAppCompatActivity{

    private TamPhotoWallAdapter adapter;
    private String activityId;
    /**
     * Only ever emptied in this class, by clearList.
     */
    ArrayList<String> gridImgPathList = new ArrayList<String>();
    /**
     * Holds the list returned by TamUtil.openCamera, and is read back when a request code 100
     * result arrives, so the reference must stay set between those two points.
     */
    List<String> cameraPicList = new ArrayList<String>();
    ArrayList<String> cameraImgPathList = new ArrayList<String>();
    ArrayList<String> photoImgPathList = new ArrayList<String>();
    /**
     * Request codes given to requestPermissions for the camera prompt and the storage prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 2;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_photo_wall_activity);
        initComponents();
    }

    private void initComponents() {
        // initData runs before initPhotoWallListView so that activityId is already set when the
        // adapter is created.
        initFinishBtn(R.id.return_btn);
        initData();
        initLaunchBtn();
        initPhotoWallListView();
    }

    private void initData() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
    }

    private void initLaunchBtn(){
        ImageView launchBtn = (ImageView)findViewById(R.id.tam_photo_wall_launch_btn);
        launchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTakePhotoDialog();
            }
        });
    }

    private void showTakePhotoDialog(){
        // True when camera permission is not yet granted. In that case only the system prompt is
        // shown and the menu does not open on this tap.
        boolean permission = ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED;
        if (permission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_CAMERA);
            return;
        }

        new TbcMenuDialog.Builder()
                .context(this)
                .title(null)
                .items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
                        ResourcesUtils.getString(R.string.app_menu_select_from_alum))
                .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                    @Override
                    public void itemSelected(String text, int position) {

                        // Positions follow the order of items above: 0 is the camera entry, 1 is
                        // the album entry.
                        if (position == 0) {
                            // The previous list object is emptied before the field is pointed at
                            // the new list that openCamera returns.
                            if (ListUtil.isNotEmptyList(cameraPicList)) {
                                cameraPicList.clear();
                            }
                            cameraPicList = TamUtil.openCamera(TamPhotoWallActivity.this);

                        } else if (position == 1) {
                            // The album entry needs read-storage permission. Without it, the
                            // prompt is shown and the return leaves the path lists as they were.
                            boolean permission = ContextCompat.checkSelfPermission(TamPhotoWallActivity.this,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED;

                            if (permission) {
                                ActivityCompat.requestPermissions(TamPhotoWallActivity.this,
                                        new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                                return;
                            }
                            // Fresh lists are handed to openSystemAlbum, so nothing from an
                            // earlier pick is passed in.
                            photoImgPathList = new ArrayList<>();
                            cameraImgPathList = new ArrayList<>();
                            TamUtil.openSystemAlbum(TamPhotoWallActivity.this,cameraImgPathList,photoImgPathList);
                        }
                    }
                }).build().show();
    }

    private void initPhotoWallListView() {
        TbcListView tbcListView = (TbcListView)findViewById(R.id.tam_photo_wall_listview);
        adapter = new TamPhotoWallAdapter(tbcListView, this,activityId);
        tbcListView.setAdapter(adapter);
        // updateData(true) loads the wall entries for activityId into the list view.
        adapter.updateData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code 100 result counts only when it is RESULT_OK. The paths come from
        // cameraPicList, not from the result intent.
        if(requestCode == 100 && resultCode == RESULT_OK){
            // A new copy of cameraPicList is sent, and the album list is emptied, so the release
            // screen gets only camera paths.
            cameraImgPathList = new ArrayList<String>();
            cameraImgPathList.addAll(cameraPicList);
            if(ListUtil.isNotEmptyList(photoImgPathList)){
                photoImgPathList.clear();
            }
            Intent intent = new Intent(TamPhotoWallActivity.this,TamPhotoWallReleaseActivity.class);
            intent.putExtra("activityId", activityId);
            // The lower-case key matches the one TamPhotoWallReleaseActivity reads for camera
            // paths.
            intent.putStringArrayListExtra("camera_img_path_list",cameraImgPathList);
            startActivity(intent);
        } else if(requestCode == 200 && data != null){
            ArrayList<String> list = data.getStringArrayListExtra("photo_img_path_list");
            // When the returned list is empty, a new empty list takes its place; the release
            // screen is opened either way.
            if(ListUtil.isEmptyList(list)){
                list = new ArrayList<String>();
            }
            if(ListUtil.isNotEmptyList(cameraImgPathList)){
                cameraImgPathList.clear();
            }
            photoImgPathList = new ArrayList<String>();
            photoImgPathList.addAll(list);

            Intent intent = new Intent(TamPhotoWallActivity.this, TamPhotoWallReleaseActivity.class);
            intent.putExtra("activityId", activityId);
            // The upper-case key matches the one TamPhotoWallReleaseActivity reads for album
            // paths.
            intent.putStringArrayListExtra("PHOTO_IMG_PATH_LIST",photoImgPathList);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when the user comes back from the release screen, so paths from the last post
        // are not carried over.
        clearList();
    }

    private void clearList(){
        cameraImgPathList.clear();
        photoImgPathList.clear();
        gridImgPathList.clear();
    }
}
