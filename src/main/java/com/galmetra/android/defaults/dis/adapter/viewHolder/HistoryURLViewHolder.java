/*
 * URL variant of the history row: it inflates viewstub_history_urlbody and caches the preview
 * image, texts and play logo, but only when that body contains a urlBody view.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

public class HistoryURLViewHolder extends HistoryCircleViewHolder {

    public LinearLayout urlBody; //url主体区:imageView + description
    public ImageView urlImageIv; //URL预览图片
    public TextView urlContentTv; //内容
    public TextView urlContentDescriptionTv; //url 描述
    public ImageView ivVideoPlayLogo;    // 视频logo展示
    public TextView history_content_text;          // 说说文宣

    public HistoryURLViewHolder(View view) {
        // This fixes viewType to TYPE_URL, value 1.
        super(view, TYPE_URL);
    }

    /**
     * 初始化url的view
     * @param viewType
     * @param viewStub
     */
    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_history_urlbody);
        View view = viewStub.inflate();

        // If urlBody is missing, no field of this class is set, so a null urlBody means all of
        // them are null.
        LinearLayout urlBody = view.findViewById(R.id.urlBody);
        if (urlBody != null) {
            this.urlBody = urlBody;
            urlImageIv = view.findViewById(R.id.urlImageIv);
            urlContentTv = view.findViewById(R.id.urlContentTv);
            urlContentDescriptionTv = view.findViewById(R.id.urlContentDescriptionTv);
            ivVideoPlayLogo = view.findViewById(R.id.ivVideoPlayLogo);
            // This one is searched from itemView rather than the inflated body; that works because
            // inflate has already placed the body inside the row.
            history_content_text = itemView.findViewById(R.id.dis_history_item_content);
        }
    }
}
