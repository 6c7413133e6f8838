/*
 * Lets the user pick up to nine local images from a grid and returns the chosen paths to the
 * caller. initGridView merges the device album list with the paths passed in under
 * grid_img_path_list into an ordered map, puts the selected entries first and hands them to the
 * adapter. Grid taps toggle an entry and keep gridImgPathList, selectedCount and the count label
 * in step, redrawing only the tapped cell's mark. Preview opens the selected paths as file URLs,
 * and confirm hands gridImgPathList back with result code 200.
 */
package com.galmetra.android.defaults.dis.ui;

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
import com.galmetra.android.defaults.tam.ui.CommonShowImageActivity;
import com.galmetra.android.defaults.tam.util.ImageAlbumUtil;
import com.galmetra.android.mc.comp.textview.TbcTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DisGalleryActivity extends BaseAppCompatActivity {

    /**
     * Paths currently selected, in selection order; replaced in initGridView by the caller's list,
     * then edited by grid taps and returned on confirm.
     */
    ArrayList<String> gridImgPathList = new ArrayList<>();

    /**索引:图片地址;值:改图片是否被选中**/
    Map<String, Boolean> map = new LinkedHashMap<>();

    /**已选图片个数**/
    int selectedCount = 0;
    private Context mContext = this;
    private String mPageName = getClass().getName();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.common_local_gallery);
        initComponents();
    }

    private void initComponents() {
        initPreviewBtn();
        initGridView();
        initConfirmBtn();
        returnBtn();
        initCancelBtn();

    }

    private void initPreviewBtn() {

        TextView previewBtn = findViewById(R.id.loadpic_preview_btn);
        previewBtn.setVisibility(View.VISIBLE);
        previewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DisGalleryActivity.this, CommonShowImageActivity.class);
                ArrayList<String> imgURLList = new ArrayList<String>();
                // Preview is refused when nothing is selected; otherwise only the selected paths,
                // not the whole album, go to the viewer.
                if (selectedCount==0) {
                    ActivityUtils.showLongToast(DisGalleryActivity.this, R.string.tam_photo_wall_not_Preview_image_hint);
                    return;
                }
                if (!ListUtil.isEmptyList(gridImgPathList)){
                    for (int i = 0; i < gridImgPathList.size(); i++) {
                        imgURLList.add("file://"+gridImgPathList.get(i));
                    }
                }
                intent.putStringArrayListExtra("url", imgURLList);
                startActivity(intent);
            }
        });
    }

    private void initCancelBtn() {

        TextView cancelBtn = findViewById(R.id.right_btn);
        cancelBtn.setVisibility(View.GONE);
    }

    private void returnBtn() {

        initFinishBtn(R.id.return_btn);
    }

    /**
     * 确认已选的图片
     */
    private void initConfirmBtn() {

        TbcTextView confirmBtn = findViewById(R.id.loadpic_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs at least one selected image; otherwise it only shows a toast and
                // the screen stays open.
                if (selectedCount<=0){
                    ActivityUtils.showShortToast(DisGalleryActivity.this, "亲，至少的选择一张图片吧");
                    return;
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("grid_img_path_list", gridImgPathList);
                // Result code 200 carries the selected paths under the same extra key that
                // initGridView reads on entry.
                setResult(200, intent);
                finish();
            }
        });
    }

    private void initGridView() {
        final TextView selectedPicCountTv = findViewById(R.id.loadpic_selected_pic_count);
        List<ImageAlbum> albumList = ImageAlbumUtil.getAlbumList(this);
        // A missing or empty extra falls back to a fresh list, so the later add and remove calls
        // always have a list to change.
        gridImgPathList = getIntent().getStringArrayListExtra("grid_img_path_list");
        if (ListUtil.isEmptyList(gridImgPathList)) {
            gridImgPathList = new ArrayList<>();
        }
        // The count starts from the preselected paths, e.g. three passed-in paths show 3 before
        // any tap.
        selectedCount = gridImgPathList.size();
        selectedPicCountTv.setText("" + selectedCount);
        if (albumList != null) {
            for (int i = 0; i < albumList.size(); i++) {
                ImageAlbum imageAlbum = albumList.get(i);
                // Each album image's own selected flag seeds the map.
                map.put(imageAlbum.getImagePath(), imageAlbum.isSelected());
            }
        }
        for (int i = 0; i < gridImgPathList.size(); i++) {
            String gridImgPath = gridImgPathList.get(i);
            // Every passed-in path ends up marked selected; a path not found in the album is still
            // added at the end of the map, so it still appears in the grid.
            if (map.containsKey(gridImgPath)) {
                map.put(gridImgPath, true);
            } else {
                map.put(gridImgPath, true);
            }
        }

        // 已选中的图片排在最前面
        final List<ImageAlbum> data = new ArrayList<ImageAlbum>();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            ImageAlbum imageAlbum = new ImageAlbum();
            imageAlbum.setImagePath(entry.getKey());
            imageAlbum.setSelected(entry.getValue());
            if (imageAlbum.isSelected()) {
                // Inserting at index 0 puts selected entries first but reverses their order: with
                // selected A then B in the map, the grid shows B, A, then the unselected images in
                // map order.
                data.add(0, imageAlbum);
            } else {
                data.add(imageAlbum);
            }
        }
        final GridView gridView = findViewById(R.id.load_all_pic);
        final CommonLocalGalleryAdapter commonLocalGalleryAdapter = new CommonLocalGalleryAdapter(data, this);
        gridView.setAdapter(commonLocalGalleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // data is the list the adapter was built from, so a grid position indexes it
                // directly.
                ImageAlbum clickAlbum = data.get(position);
                if (clickAlbum.isSelected()) {
                    if (selectedCount > 0) {
                        selectedCount--;
                        clickAlbum.setSelected(false);
                        gridImgPathList.remove(clickAlbum.getImagePath());
                        // getChildAt takes an index among the cells on screen, so the adapter
                        // position is offset by the first visible one; e.g. position 14 with first
                        // visible 12 is child 2.
                        int visiblePosition = gridView.getFirstVisiblePosition();
                        View child = gridView.getChildAt(position-visiblePosition);
                        ImageView selectLogo = child.findViewById(R.id.comm_album_item_select_logo);
                        selectLogo.setImageResource(R.drawable.pic_isselected_not);
                    }
                } else {
                    // At most nine images; the tenth tap is refused with a toast and changes
                    // nothing.
                    if (selectedCount<9) {
                        clickAlbum.setSelected(true);
                        selectedCount++;
                        String imagePath = clickAlbum.getImagePath();
                        gridImgPathList.add(imagePath);
                        int visiblePosition = gridView.getFirstVisiblePosition();
                        View child = gridView.getChildAt(position - visiblePosition);
                        ImageView selectLogo = child.findViewById(R.id.comm_album_item_select_logo);
                        selectLogo.setImageResource(R.drawable.pic_isselected);
                    }else{
                        ActivityUtils.showShortToast(DisGalleryActivity.this, "最多只能上传9张图片");
                    }
                }
                // The label is rewritten after every tap, including refused ones.
                selectedPicCountTv.setText(""+selectedCount);
            }
        });
    }

}
