/*
 * Image variant of the history row. Whatever viewType is passed, it inflates
 * viewstub_history_imgbody and caches the single image, the six left and right image views, the
 * type badge, the text and the video play icon from that body. These fields are filled during the
 * superclass constructor, before the base date and divider lookups run.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class HistoryImageViewHolder extends HistoryCircleViewHolder {

    public RelativeLayout mDisHistoryItemRlRight;   // 右侧父布局
    public RelativeLayout mDisHistoryItemRlLeft;    // 左侧父布局
    public RelativeLayout mDisHistoryItemRl;        // 图片父布局
    public ImageView mDisHistoryItemImg;            // 单张图片
    public LinearLayout mDisHistoryItemImgType;     // 图片右上角的标识
    public ImageView mDisHistoryItemLeftImg;        // 8块图的最左边中间
    public ImageView mDisHistoryItemLeftTop;        // 8块图的最左上方
    public ImageView mDisHistoryItemLeftBottom;     // 8块图的最左下边
    public ImageView mDisHistoryItemRightImg;       // 8块图的最右边中间
    public ImageView mDisHistoryItemRightTop;       // 8块图的最右上方
    public ImageView mDisHistoryItemRightBottom;    // 8块图的最右下边
    public TextView mDisHistoryItemContent;         // 文本内容
    public ImageView mDisHistoryItemVideoPlayIcon;  // 视频logo展示

    /**
     * This fixes viewType to TYPE_IMAGE, value 2, for every holder of this class.
     */
    public HistoryImageViewHolder(View view) {
        super(view, TYPE_IMAGE);
    }

    /**
     * 初始化图片的view
     * @param viewType
     * @param viewStub
     */
    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        // A row layout without dis_history_item_viewStub gives null here, and holder creation
        // stops with this exception rather than a later NullPointerException.
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The layout resource has to be set before inflate; inflate swaps the stub for the new
        // view and returns that view.
        viewStub.setLayoutResource(R.layout.viewstub_history_imgbody);
        View view = viewStub.inflate();

        // These are searched in the inflated body only, so any id missing from
        // viewstub_history_imgbody leaves its field null.
        mDisHistoryItemRlRight  = view.findViewById(R.id.dis_history_item_rl_right);
        mDisHistoryItemRlLeft = view.findViewById(R.id.dis_history_item_rl_left);
        mDisHistoryItemRl = view.findViewById(R.id.dis_history_item_img_rl);
        mDisHistoryItemImg = view.findViewById(R.id.dis_history_item_img);
        mDisHistoryItemImgType = view.findViewById(R.id.dis_history_item_type);
        mDisHistoryItemLeftImg = view.findViewById(R.id.dis_history_item_left_img);
        mDisHistoryItemLeftTop = view.findViewById(R.id.dis_history_item_left_top);
        mDisHistoryItemLeftBottom = view.findViewById(R.id.dis_history_item_left_bottom);
        mDisHistoryItemRightImg = view.findViewById(R.id.dis_history_item_right_img);
        mDisHistoryItemRightTop = view.findViewById(R.id.dis_history_item_right_top);
        mDisHistoryItemRightBottom = view.findViewById(R.id.dis_history_item_right_bottom);
        mDisHistoryItemContent = view.findViewById(R.id.dis_history_item_content);
        mDisHistoryItemVideoPlayIcon = view.findViewById(R.id.dis_history_item_video_play_icon);
    }
}
