/*
 * Adapts a list of local image albums to grid cells, each showing the image loaded by file path
 * plus a selected or unselected mark. The constructor reverses the given list in place and keeps
 * that same list, so items appear in reverse of the order passed in, and the caller's list is
 * reordered too. getView recycles cells through a ViewHolder kept in the view's tag.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tam.domain.ImageAlbum;

import java.util.Collections;
import java.util.List;

public class CommonLocalGalleryAdapter extends BaseAdapter {
    Activity mActivity;

    LayoutInflater inflater;

    List<ImageAlbum> dataList;

    public CommonLocalGalleryAdapter(List<ImageAlbum> albumInfos, Activity activity) {
        //  由 最近的图片 排倒序
        Collections.reverse(albumInfos);
        this.dataList = albumInfos;
        this.mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    /**
     * A null list yields zero items rather than an error.
     */
    public int getCount() {
        if (this.dataList != null) {
            return this.dataList.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.common_local_gallery_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.comm_album_item_img);
            viewHolder.selectedLogoView = (ImageView) convertView.findViewById(R.id.comm_album_item_select_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageAlbum imageAlbum = (ImageAlbum) getItem(position);
        String filePath = "file://" + imageAlbum.getImagePath();
        Glide.with(mActivity).load(filePath).into(viewHolder.imageView);

        // Both branches set an image, so a recycled cell never keeps the previous item's mark.
        if (imageAlbum.isSelected()) {
            viewHolder.selectedLogoView.setImageResource(R.drawable.pic_isselected);
        } else {
            viewHolder.selectedLogoView.setImageResource(R.drawable.pic_isselected_not);
        }
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
        public ImageView selectedLogoView;
    }
}
