/*
 * Feeds a grid with thumbnails of image URLs: each cell loads its URL with "/small" appended and
 * shows a default cover until the image arrives. Cells are recycled through a ViewHolder kept in
 * the view's tag.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.R;

import java.util.List;

public class GridviewImageAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<String> originalUrlList;
    private LayoutInflater inflater;


    public GridviewImageAdapter(List<String> urls, Activity activity){
        this.originalUrlList = urls;
        this.mActivity = activity;
        this.inflater  = LayoutInflater.from(mActivity);
    }

    /**
     * The count is the size of the list passed to the constructor, which is kept by reference, so
     * adding to that list changes the count.
     */
    @Override
    public int getCount() {
        return originalUrlList.size();
    }

    @Override
    public Object getItem(int position) {
        return  originalUrlList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comm_item_grid_image, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.comm_item_grid_image_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 加载小缩略图
        String thumbnailUrl = originalUrlList.get(position)+"/small";
        // The placeholder replaces a recycled cell's previous image while the new one loads.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.graph_cover_default_img);
        Glide.with(mActivity).load(thumbnailUrl).apply(options).into(viewHolder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        public ImageView imageView;
    }
}
