/*
 * Lets the user pick up to nine images from a grid that merges the device's album entries with
 * paths passed in through the intent, and returns the picks to the caller. initGridView reads the
 * two incoming path lists, builds one ordered map from path to selected flag, and turns it into
 * the grid data with selected items first. Grid taps flip an item's flag, move its path in or out
 * of the matching list and update selectedCount. The preview and confirm buttons read those same
 * lists and that count when clicked. Confirm sends both lists back with result code 200.
 */
package com.galmetra.android.defaults.tam.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.adapter.CommonLocalGalleryAdapter;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;
import com.galmetra.android.defaults.tam.util.ImageAlbumUtil;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动相册activity
 */
public class TamLocalGalleryActivity extends BaseAppCompatActivity {
    /** 从相机拍照获取到的图片的路径集合列表  **/
    ArrayList<String> cameraImgPathList = new ArrayList<String>();
    /** 从相机拍照获取到的图片路径集合列表的标记，主要解决当点击过选中（拍照）的图片后能取消选择（获取到的手机图片）   **/
    ArrayList<String> cameraImgPathListTag = new ArrayList<String>();
    /** 从手机相册获取到的图片的路径集合列表  **/
    ArrayList<String> photoImgPathList = new ArrayList<String>();
    /** 从手机相册获取到的图片的路径集合列表及其状态(是否选中)   **/
    Map<String, Boolean> map = new LinkedHashMap<>();
    /** 选中的图片的个数 **/
    int selectedCount = 0;
    private Context mContext = this;
    private String mPageName = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponents, because every init step looks up its views
        // by id in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_local_gallery);
        initComponents();
    }

    /**
     * 初始化组件
     */
    private void initComponents() {
        initPreviewBtn();
        initGridView();
        initConfirmBtn();
        returnBtn();
        initCancelBtn();
    }

    /**
     * 初始化预览按钮
     */
    private void initPreviewBtn() {
        TextView previewBtn = (TextView) this.findViewById(R.id.loadpic_preview_btn);

        previewBtn.setVisibility(View.VISIBLE);
        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TamLocalGalleryActivity.this, CommonShowImageActivity.class);
                ArrayList<String> tempUrlList = new ArrayList<>();
                // selectedCount is the total of both lists, so a zero here means there is nothing
                // to preview.
                if (selectedCount == 0) {
                    ActivityUtils.showLongToast(TamLocalGalleryActivity.this, R.string.tam_photo_wall_not_Preview_image_hint);
                    return;
                } else {
                    if (!ListUtil.isEmptyList(photoImgPathList)) {
                        for (int i = 0; i < photoImgPathList.size(); i++) {
                            tempUrlList.add("file://" + photoImgPathList.get(i));
                        }
                    }

                    if (!ListUtil.isEmptyList(cameraImgPathList)) {
                        for (int i = 0; i < cameraImgPathList.size(); i++) {
                            tempUrlList.add("file://" + cameraImgPathList.get(i));
                        }
                    }
                }
                intent.putStringArrayListExtra("url", tempUrlList);
                startActivity(intent);
            }
        });

    }

    /**
     * 隐藏右侧按钮
     */
    private void initCancelBtn() {
        TextView cancelBtn = (TextView) this.findViewById(R.id.right_btn);
        cancelBtn.setVisibility(View.GONE);
    }

    /**
     * 初始化返回按钮
     */
    private void returnBtn() {
        initFinishBtn(R.id.return_btn);
    }

    /**
     * 初始化确定按钮
     */
    private void initConfirmBtn() {
        TbcTextView loadpicConfirmBtn = (TbcTextView) this.findViewById(R.id.loadpic_confirm_btn);

        loadpicConfirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Blocks confirming an empty selection; only a non-zero count reaches setResult.
                if (selectedCount <= 0) {
                    ActivityUtils.showShortToast(TamLocalGalleryActivity.this, "亲，至少的选择一张图片吧");
                    return;
                } else {
                    Intent intent = new Intent();
                    // The result keeps the same two extra keys that initGridView reads, so the
                    // caller can pass them straight back on the next launch.
                    intent.putStringArrayListExtra("photo_img_path_list", photoImgPathList);
                    intent.putStringArrayListExtra("camera_img_path_list", cameraImgPathList);
                    setResult(200, intent);
                    finish();
                }

            }
        });
    }

    /**
     * 初始化数据和加载GridView
     */
    private void initGridView() {

        TextView selectedPicCountTv = (TextView) this.findViewById(R.id.loadpic_selected_pic_count);

        List<ImageAlbum> albumList = ImageAlbumUtil.getAlbumList(this);

        Intent intent = getIntent();
        // Either extra may be missing, and then getStringArrayListExtra returns null; the checks
        // below swap any null or empty list for a new list so later size and add calls work.
        this.photoImgPathList = intent.getStringArrayListExtra("photo_img_path_list");
        this.cameraImgPathList = intent.getStringArrayListExtra("camera_img_path_list");
        if (ListUtil.isEmptyList(photoImgPathList)) {
            this.photoImgPathList = new ArrayList<String>();
        }
        if (ListUtil.isEmptyList(cameraImgPathList)) {
            this.cameraImgPathList = new ArrayList<String>();
        }

        // The count starts from what the caller already chose, so the nine-image limit covers
        // those earlier picks too.
        selectedCount = photoImgPathList.size() + cameraImgPathList.size();
        //更改图片的个数
        selectedPicCountTv.setText("" + selectedCount);

        //第一步： 从手机相册获取到的图片集合数据放到map中
        if (albumList != null) {
            // Album entries go in first, each with its own selected flag, and their order sets the
            // base order of the grid because the map is a LinkedHashMap.
            for (int i = 0; i < albumList.size(); i++) {
                ImageAlbum temp = albumList.get(i);
                map.put(temp.getImagePath(), temp.isSelected());
            }
        }

        //第二步： 把photoImgPathList中的图片路径放到map中
        for (int i = 0; i < photoImgPathList.size(); i++) {
            String path = photoImgPathList.get(i);
            // A passed-in path already in the album is marked selected; a path not in the album is
            // added selected as well, so it shows ticked and matches the count.
            if (map.containsKey(path)) { //包含
                map.put(path, true);
            } else {
                map.put(path, true);
            }
        }

        //第三步：把cameraImgPathList中的数据放到map中
        for (int i = 0; i < cameraImgPathList.size(); i++) {
            String path = cameraImgPathList.get(i);
            // Camera paths are always added as selected, and a path that already exists keeps its
            // first place in the map.
            map.put(path, true);
        }
        /** 从相机拍照获取到的图片路径集合列表的标记   **/
        cameraImgPathListTag.clear();
        // Snapshot of the incoming camera paths, used later to decide which list a re-selected
        // path belongs to.
        cameraImgPathListTag.addAll(cameraImgPathList);


        //第四步： 把map的数据放到data中，选中的排在前面
        final List<ImageAlbum> data = new ArrayList<>();
        // Each selected entry is inserted at index 0, so selected items come first in reverse map
        // order. For a map order of A(selected), B, C(selected) the data becomes C, A, B.
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            ImageAlbum imageAlbum = new ImageAlbum();
            imageAlbum.setImagePath(entry.getKey());
            imageAlbum.setSelected(entry.getValue());

            if (imageAlbum.isSelected()) {
                data.add(0, imageAlbum);
            } else {
                data.add(imageAlbum);
            }
        }

        final GridView gridView = (GridView) this.findViewById(R.id.load_all_pic);
        gridView.setAdapter(new CommonLocalGalleryAdapter(data, this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter was built from this same list, so a grid position indexes data
                // directly.
                ImageAlbum imageAlbum = data.get(position);
                if (imageAlbum.isSelected()) { //已选中

                    // This guard keeps the count from going below zero when an item still shows as
                    // selected.
                    if (selectedCount > 0) {
                        selectedCount--;
                        imageAlbum.setSelected(false);

                        // The path is removed from both lists because the item does not record
                        // which list it came from.
                        photoImgPathList.remove(imageAlbum.getImagePath());
                        cameraImgPathList.remove(imageAlbum.getImagePath());

                        // getChildAt takes an index among the visible children, so the adapter
                        // position is shifted by the first visible position. Example: position 14
                        // with first visible 12 gives child 2.
                        int firstVistablePos = gridView.getFirstVisiblePosition();
                        View itemView = gridView.getChildAt(position - firstVistablePos);
                        ImageView selectLogo = (ImageView) itemView.findViewById(R.id.comm_album_item_select_logo);
                        selectLogo.setImageResource(R.drawable.pic_isselected_not);
                    }

                } else { //未选中

                    // Below nine a new pick is allowed, so at most nine can be selected. At nine
                    // any further tap on an unselected item shows the toast instead.
                    if (selectedCount < 9) {
                        imageAlbum.setSelected(true);
                        selectedCount++;

                        String imgPath = imageAlbum.getImagePath();
                        // A path that came in as a camera shot goes back to the camera list. Every
                        // other path, including album images, goes to the album list.
                        if (cameraImgPathListTag.contains(imgPath)) {
                            cameraImgPathList.add(imgPath);
                        } else {
                            photoImgPathList.add(imgPath);
                        }

                        int firstVistablePos = gridView.getFirstVisiblePosition();
                        View itemView = gridView.getChildAt(position - firstVistablePos);
                        ImageView selectLogo = (ImageView) itemView.findViewById(R.id.comm_album_item_select_logo);
                        selectLogo.setImageResource(R.drawable.pic_isselected);
                    } else {
                        ActivityUtils.showShortToast(TamLocalGalleryActivity.this, "最多只能上传9张图片");
                    }
                }
                selectedPicCountTv.setText("" + selectedCount);
            }
        });

    }
}
