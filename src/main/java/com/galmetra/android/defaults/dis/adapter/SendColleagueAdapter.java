/*
 * Backs the image grid of a post composer, holding up to nine picked image paths plus a trailing
 * add cell while fewer than nine are held. Glide loads each path as a URL when it contains "http"
 * and as a local File otherwise, sized to one third of the usable screen width. The cancel icon
 * removes a path from the grid list and from the photo and camera lists, all of which are the
 * caller's own list objects. It then refreshes the grid and, when both views were set, the send
 * button's alpha. When bizCommunity is "BIZ_COMMUNITY" the grid is read-only: cancel icons are
 * hidden and the trailing cell gets no add image.
 */
package com.galmetra.android.defaults.dis.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.home.util.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc：   发布微同事 图片列表适配器
 **/
public class SendColleagueAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> gridImgPathList;
    /**
     * Mode flag set directly by the caller and read in getView, so a change shows once the grid is
     * redrawn.
     */
    public String bizCommunity;
    private List<String> photoImgPathList;
    private List<String> cameraImgPathList;
    /**
     * Cell edge in pixels. On a 1080 px wide screen at 3x density, 40 dp is 120 px, so each cell
     * is (1080 - 120) / 3 = 320 px.
     */
    private int imageSize;

    /**
     * Both views must be set through setTextChangedListenerView for the alpha update on removal to
     * happen.
     */
    @Nullable
    private EditText etCommunityReleaseContent;
    @Nullable
    private TextView tvCommunityReleaseSend;

    public SendColleagueAdapter(Context context, List<String> gridImgPath,
                                List<String> photoImgPath, List<String> cameraImgPath) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.gridImgPathList = gridImgPath;
        this.photoImgPathList = photoImgPath;
        this.cameraImgPathList = cameraImgPath;
        this.imageSize = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40)) / 3;
    }


    @Override
    public int getCount() {
        if (gridImgPathList != null) {
            return gridImgPathList.size() < 9 ? gridImgPathList.size() + 1 :
                    gridImgPathList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int item) {
        // Only valid for positions below the list size, since the add cell has no path.
        return gridImgPathList.get(item);
    }

    @Override
    public long getItemId(int item) {
        return item;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {

        // Views are reused without a holder, so both child views are looked up on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comm_item_grid_image, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.comm_item_grid_image_imageview);
        final ImageView cancelIv = convertView
                .findViewById(R.id.comm_item_grid_image_cancel);

        if ("BIZ_COMMUNITY".equals(bizCommunity)) {
            // The position equal to the list size is the trailing add cell.
            if (position == gridImgPathList.size()) {
                cancelIv.setVisibility(View.GONE);
            } else {
                cancelIv.setVisibility(View.VISIBLE);
                // Any path containing "http" is loaded as a remote URL, and anything else as a
                // file path.
                if (gridImgPathList.get(position).contains("http")) {
                    Glide.with(mContext).load(gridImgPathList.get(position))
                            .apply(new RequestOptions().override(imageSize))
                            .into(imageView);
                } else {
                    File file = new File(gridImgPathList.get(position));
                    Glide.with(mContext).load(file).apply(
                            new RequestOptions().override(imageSize)).into(imageView);

                }
            }
        } else {
            if (position == gridImgPathList.size()) {
                Glide.with(mContext).load(R.drawable.tam_add_image)
                        .apply(new RequestOptions().override(imageSize))
                        .into(imageView);
                cancelIv.setVisibility(View.GONE);
            } else {
                cancelIv.setVisibility(View.VISIBLE);
                if (gridImgPathList.get(position).contains("http")) {
                    Glide.with(mContext).load(gridImgPathList.get(position))
                            .apply(new RequestOptions().override(imageSize))
                            .into(imageView);
                } else {
                    File file = new File(gridImgPathList.get(position));
                    Glide.with(mContext).load(file).apply(
                            new RequestOptions().override(imageSize)).into(imageView);

                }
            }
        }

        // A new listener is set on each bind and captures this call's position, so a recycled cell
        // removes the item it currently shows.
        if (!"BIZ_COMMUNITY".equals(bizCommunity)) {
            cancelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 添加相册移除关联数据， 添加相机移除关联数据
                    if (ListUtil.isNotEmptyList(photoImgPathList)) {
                        // Matches are collected first and removed after the loop, because removing
                        // inside a for-each would throw ConcurrentModificationException. Every
                        // equal entry is removed.
                        List<String> removeList = new ArrayList<>();
                        for (String imagePath : photoImgPathList) {
                            if (imagePath.equals(gridImgPathList.get(position))) {
                                removeList.add(imagePath);
                            }
                        }
                        photoImgPathList.removeAll(removeList);
                    }
                    if (ListUtil.isNotEmptyList(cameraImgPathList)) {
                        List<String> removeList = new ArrayList<>();
                        for (String imagePath : cameraImgPathList) {
                            if (imagePath.equals(gridImgPathList.get(position))) {
                                removeList.add(imagePath);
                            }
                        }
                        cameraImgPathList.removeAll(removeList);
                    }
                    // Removed only after both lookups above, because they read the path at this
                    // position.
                    gridImgPathList.remove(position);
                    // Only when the grid becomes empty: the send button is dimmed to 0.6 if the
                    // text is also empty, and made fully opaque otherwise.
                    if (ListUtil.isEmptyList(gridImgPathList)
                            && etCommunityReleaseContent != null
                            && tvCommunityReleaseSend != null) {
                        if (etCommunityReleaseContent.getText().length() == 0) {
                            tvCommunityReleaseSend.setAlpha(0.6f);
                        } else {
                            tvCommunityReleaseSend.setAlpha(1);
                        }
                    }
                    // Rebinding shifts the later cells down, and going from 9 paths to 8 brings
                    // the add cell back.
                    notifyDataSetChanged();
                }
            });
        } else {
            cancelIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Both views are stored as given, and null for either one disables the alpha update.
     */
    public void setTextChangedListenerView(EditText etCommunityReleaseContent,
                                           TextView tvCommunityReleaseSend) {
        this.etCommunityReleaseContent = etCommunityReleaseContent;
        this.tvCommunityReleaseSend = tvCommunityReleaseSend;
    }
}
