/*
 * Composes one photo wall post. It takes image paths from the launching intent and shows them in a
 * grid with a tap target for adding more, and it shows a countdown from 500 as the user types
 * text. On post it uploads every grid image, then saves a PhotoWall holding the joined stored file
 * ids. gridImgPathList is the list that is shown and uploaded, while cameraImgPathList and
 * photoImgPathList record which paths came from the camera and which from the album; all three go
 * to SendColleagueAdapter. A successful save clears the lists and returns to TamPhotoWallActivity
 * with FLAG_ACTIVITY_CLEAR_TOP. Once images exist, the back key and the return button ask for
 * confirmation before leaving.
 */
package com.galmetra.android.defaults.tam.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcMenuDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.adapter.SendColleagueAdapter;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.domain.PhotoWall;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class TamPhotoWallReleaseActivity extends BaseAppCompatActivity {
    private EditText contentEditText;
    /**
     * Paths shown in the grid and uploaded on post. A grid tap at index size() means "add image"
     * rather than "view image".
     */
    ArrayList<String> gridImgPathList = new ArrayList<String>();
    /**
     * Set to a new empty list in initData, and only cleared after that.
     */
    List<String> cameraPicList = new ArrayList<String>();
    /**
     * The camera paths that came in with the intent. Every camera result rebuilds
     * cameraImgPathList from this list plus the newest shot.
     */
    public List<String> cameraPicListDefault = new ArrayList<String>();
    ArrayList<String> cameraImgPathList = new ArrayList<String>();
    ArrayList<String> photoImgPathList = new ArrayList<String>();
    private String activityId;
    /**
     * The path returned by TamUtil.disOpenCamera. It is read when the request code 100 result
     * comes back.
     */
    public String cameraPicListForm;
    private final int CAMERA_REQUESTPERMISSIONCODE = 1;
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 3;
    private SendColleagueAdapter adapter;
    private TbcProgressBar mTbcProgressBar;
    /**
     * A new object is created on each post tap. initContentInfo and then upLoadImage fill it in
     * before it is saved.
     */
    PhotoWall photoWall;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tam_photo_wall_release);
        initComponents();
    }

    private void initComponents() {
        initData();
        initReturnBtn();
        initContentEditor();
        initPostBtn();
    }

    /**
     * Example: an intent with album paths a and b and no camera paths gives grid [a, b], photo [a,
     * b] and an empty camera list, and the grid is built. With no paths at all, the grid view is
     * not set up here.
     */
    private void initData() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        // TamPhotoWallActivity sends only one of these two extras per launch, so the other one is
        // absent.
        photoImgPathList = intent.getStringArrayListExtra("PHOTO_IMG_PATH_LIST");
        cameraPicList = intent.getStringArrayListExtra("camera_img_path_list");
        if(ListUtil.isNotEmptyList(photoImgPathList)){
            gridImgPathList.addAll(photoImgPathList);
        } else {
            // Keeps photoImgPathList non-null, because it is passed to the adapter.
            photoImgPathList = new ArrayList<String>();
        }
        if(ListUtil.isNotEmptyList(cameraPicList)){
            gridImgPathList.addAll(cameraPicList);
            cameraImgPathList.addAll(cameraPicList);
            // cameraPicListDefault now refers to the intent's list object itself. The next line
            // points cameraPicList at a new list, so later clears of cameraPicList do not empty
            // the defaults.
            cameraPicListDefault = cameraPicList;
        }
        cameraPicList = new ArrayList<String>();
        // The grid is built only when at least one path arrived. After that, onActivityResult
        // builds it.
        if(ListUtil.isNotEmptyList(photoImgPathList)||ListUtil.isNotEmptyList(cameraImgPathList)){
            initImgGridView();
        }

    }

    private void initReturnBtn(){
        ImageView returnBtn = (ImageView)findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReturnDiolog();
            }
        });
    }
    /**
     * 初始化文本编辑
     */
    private void initContentEditor() {
        contentEditText = (EditText)findViewById(R.id.tam_testimonials_et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 120 characters typed gives 500 - 120 = 380 in the counter text.
                int length = editable.length();
                int leftWording = 500 - length;
                TextView countText = (TextView) findViewById(R.id.tam_testimonials_tv_word_count);
                countText.setText("您还可以输入" + leftWording + "字");
            };
        });

    }

    /**
     * Called from initData and after every activity result. Each call creates a new adapter over
     * the current lists and hides the grid when there are no paths.
     */
    private void initImgGridView() {
        GridView gridView = (GridView) findViewById(R.id.tam_photo_wall_img_gridview);
        adapter = new SendColleagueAdapter(TamPhotoWallReleaseActivity.this, gridImgPathList,photoImgPathList,cameraImgPathList);
        if(ListUtil.isEmptyList(gridImgPathList)){
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the position just past the last image path opens the add-image menu;
                // any other position opens the viewer.
                if (position == gridImgPathList.size()) {
                    initAddImageBtn();
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < gridImgPathList.size(); i++) {
                        String url = "file://" + gridImgPathList.get(i);
                        list.add(url);
                    }
                    Intent intent = new Intent(TamPhotoWallReleaseActivity.this,CommonShowImageActivity.class);
                    intent.putStringArrayListExtra("url", list);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
    }

    private void initAddImageBtn(){
        // Hides the soft keyboard from the text box before the menu appears.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        new TbcMenuDialog.Builder()
                .context(this)
                .title(null)
                .items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
                        ResourcesUtils.getString(R.string.app_menu_select_from_alum))
                .itemSelectedListener(new TbcMenuDialog.ItemSelectedListener() {
                    @Override
                    public void itemSelected(String text, int position) {

                        if (position == 0) {
                            // Position 0 is the camera. When permission is missing, only the
                            // prompt is shown; otherwise the returned path is stored for
                            // onActivityResult.
                            boolean permission = ActivityCompat.checkSelfPermission(TamPhotoWallReleaseActivity.this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED;
                            if (permission) {
                                ActivityCompat.requestPermissions(TamPhotoWallReleaseActivity.this, new String[]{Manifest.permission.CAMERA},CAMERA_REQUESTPERMISSIONCODE);
                            } else {
                                cameraPicListForm = TamUtil.disOpenCamera(TamPhotoWallReleaseActivity.this);
                            }
                        } else if (position == 1) {
                            // Position 1 is the album. It needs read-storage permission, and once
                            // granted the current grid list is passed to disOpenSystemAlbum.
                            boolean permission = ActivityCompat.checkSelfPermission(TamPhotoWallReleaseActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED;
                            if (permission) {
                                ActivityCompat.requestPermissions(TamPhotoWallReleaseActivity.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                            } else {
                                TamUtil.disOpenSystemAlbum(TamPhotoWallReleaseActivity.this, gridImgPathList);
                            }
                        }
                    }
                }).build().show();
    }

    private void initPostBtn() {
        TextView postBtn = (TextView) findViewById(R.id.right_btn);
        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoWall = new PhotoWall();
                InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // With no images, only a hint toast is shown and nothing is uploaded.
                if(ListUtil.isEmptyList(gridImgPathList)){
                    ActivityUtils.showShortToast(TamPhotoWallReleaseActivity.this,
                            R.string.tam_photo_wall_add_image_hint);
                    return;
                }
                // The progress bar is dismissed in jumpIntent, which runs on success, and in
                // onError, which also shows a toast.
                mTbcProgressBar = new TbcProgressBar.Builder().createOn(TamPhotoWallReleaseActivity.this).build();
                mTbcProgressBar.show();
                initContentInfo();
            }
        });
    }

    private void initContentInfo(){
        // The text is read from the same EditText that initContentEditor set up.
        EditText editText = (EditText) findViewById(R.id.tam_testimonials_et_content);
        // 获取文本编辑信息
        String content = editText.getText().toString();
        photoWall.setActivityId(activityId);
        // 内容为空时，使用默认的团建感言
        if (StringUtils.isEmpty(content)) {
            content = getResources().getString(R.string.tam_default_idea);
        }
        photoWall.setContent(content);
        // Creation time in milliseconds since the epoch.
        photoWall.setCreateTime(new Date().getTime());
        // The author is the id given by MainApplication.getUserId_2.
        photoWall.setCreateBy(MainApplication.getUserId_2());
        upLoadImage();
    }

    public void upLoadImage() {
        // The uploads come first; the save request is created inside flatMap, so it is only sent
        // once the upload list has been emitted. An error in either step reaches onError below.
        FileUploadUtil.uploadFileListAndGetResults(gridImgPathList,false).flatMap(new Func1<List<FileUploadResult>, Observable<String>>() {
            @Override
            public Observable<String> call(List<FileUploadResult> list) {
                // Stored file ids are joined with a comma after each one. For ids x and y this
                // builds "x,y," before cutLastSubContent is applied with ",".
                StringBuffer storeId = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    FileUploadResult result = list.get(i);
                    storeId.append(result.getStoredFileId()).append(",");
                }
                String storeFileId = storeId.toString();
                storeFileId = StringUtils.cutLastSubContent(storeFileId,",");
                photoWall.setStoreFileId(storeFileId);
                // The inner save call has its own scheduler and error handling composed, and the
                // outer chain applies schedulers again for the subscriber.
                return ServiceManager.getService(TamService.class).savePhotoWall(photoWall)
                        .compose(RxJavaUtil.applySchedulersAndHandleError());
            }
        })
                .compose(RxJavaUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the progress bar from the post tap, then shows the cause taken
                        // from the error as a toast.
                        if(mTbcProgressBar!=null){
                            mTbcProgressBar.dismiss();
                        }
                        AppErrorInfo appErrorInfo = ThrowableUtil.throwableToAppErrorInfo(e);
                        ActivityUtils.showShortToast(TamPhotoWallReleaseActivity.this, appErrorInfo.getCause());
                    }

                    @Override
                    public void onNext(String string) {
                        // The returned string is not used; any value from the save leads to
                        // jumpIntent.
                        jumpIntent();
                    }

                });
    }

    private void jumpIntent(){
        if(mTbcProgressBar!=null){
            mTbcProgressBar.dismiss();
        }
        // The lists are emptied before leaving this screen.
        clearList();
        Intent intent = new Intent(TamPhotoWallReleaseActivity.this,TamPhotoWallActivity.class);
        intent.putExtra("activityId", activityId);
        // If a TamPhotoWallActivity is already in the task, the activities above it are removed.
        // Its onResume then clears its own path lists.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 other than RESULT_CANCELED is taken as a new camera shot
        // at cameraPicListForm. Example: defaults [c1] and a shot p give camera [c1, p], and p is
        // appended to the grid.
        if(requestCode == 100 && resultCode != Activity.RESULT_CANCELED){
            if(ListUtil.isNotEmptyList(cameraImgPathList)){
                cameraImgPathList.clear();
            } else {
                cameraImgPathList = new ArrayList<String>();
            }
            cameraImgPathList.addAll(cameraPicListDefault);
            cameraImgPathList.add(cameraPicListForm);

            gridImgPathList.add(cameraPicListForm);
        } else if(requestCode == 200 && data != null){
            // The album result replaces the whole grid with the returned list; an empty or missing
            // list leaves the grid empty.
            ArrayList<String> list = data.getStringArrayListExtra("grid_img_path_list");
            if(ListUtil.isEmptyList(list)){
                list = new ArrayList<String>();
            }
            if(ListUtil.isEmptyList(gridImgPathList)){
                gridImgPathList = new ArrayList<String>();
            } else{
                gridImgPathList.clear();
            }
            gridImgPathList.addAll(list);
        }
        // Runs for every result, including cancelled ones and other request codes, so the grid
        // always reflects the current lists.
        initImgGridView();
    }

    /**
     * Keeps only the camera and album paths that are still in the grid, in grid order. Example:
     * grid [a, c], camera [c, d], photo [a] give camera [c] and photo [a]. An empty grid empties
     * all the lists instead.
     */
    private void refreshList(){
        if(ListUtil.isEmptyList(gridImgPathList)){
            clearList();
        } else {
            ArrayList<String> cameraList = new ArrayList<String>();
            ArrayList<String> photoList = new ArrayList<String>();
            for (int i = 0; i < gridImgPathList.size(); i++) {
                for(String cameraPath : cameraImgPathList){
                    if(gridImgPathList.get(i).equals(cameraPath)){
                        cameraList.add(cameraPath);
                    }
                }
                for(String photoPath : photoImgPathList){
                    if(gridImgPathList.get(i).equals(photoPath)){
                        photoList.add(photoPath);
                    }
                }
            }
            cameraImgPathList = cameraList;
            photoImgPathList = photoList;
        }

    }
    /**
     * Empties every path list in place. The check on each list only skips clearing a list that is
     * already empty.
     */
    private void clearList(){
        if(ListUtil.isNotEmptyList(gridImgPathList)) {
            gridImgPathList.clear();
        }
        if(ListUtil.isNotEmptyList(cameraImgPathList)) {
            cameraImgPathList.clear();
        }
        if(ListUtil.isNotEmptyList(cameraPicList)) {
            cameraPicList.clear();
        }
        if(ListUtil.isNotEmptyList(photoImgPathList)) {
            photoImgPathList.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 绑定返回键的点击事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showReturnDiolog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showReturnDiolog(){
        // With no images there is nothing to lose, so the screen closes at once. Otherwise the
        // dialog asks whether to leave this edit: button 0 cancels, button 1 finishes.
        if(ListUtil.isEmptyList(gridImgPathList)){
            this.finish();
        } else{
            new TbcDialog.Builder()
                    .context(this)
                    .setContent("退出此次编辑？")
                    .setBtnList(new String[]{"取消","退出"})
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {

                        @Override
                        public void itemSelected(String text, int position, Dialog dialog) {

                            if (position == 0) {
                                dialog.dismiss();
                            } else if (position == 1) {
                                dialog.show();
                                finish();
                            }

                        }
                    }).build().show();
        }
    }
}
