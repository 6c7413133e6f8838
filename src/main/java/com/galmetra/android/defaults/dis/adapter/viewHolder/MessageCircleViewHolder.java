/*
 * Holds the views of one message row: avatar and its frame, name, time, text, image preview with
 * its type badge and play icon, and the delete, reward and more controls. Unlike the post and
 * history holders it has no ViewStub or subclass hook. One fixed layout is searched once in the
 * constructor, and each result is cached in a public field.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;

public class MessageCircleViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout disMessageImgRL;              // 图片父布局
    public LinearLayout disMessageImgType;           // 图片右上角表示类型
    public ImageView disMessageFace;                // 头像
    public ImageView disMessageHeadBg;              // 头像边框
    public TextView disMessageName;                 // 人员名称
    public TextView disMessageTime;                 // 时间
    public TextView disMessageContentTv;            // 文字内容
    public TextView disMessageCommentTv;            // 评论或者打赏，或者设置的标题
    public ImageView disMessageCommentPriseIv;      // 点赞图标
    public LinearLayout content;
    public ImageView disMessageContentIv;           // 图片内容
    public Button disMessageDelete;                 // 删除按钮
    public ImageView disMessageReward;              // 打赏icon
    public TextView disMessageMore;                 // 更多按钮
    public ImageView disMessageVideoPlayIcon;       // 视频logo展示

    /**
     * The lookups are independent, so their order does not matter, and a view missing from the
     * layout leaves its field null. Each field's type must match the widget in the layout, because
     * the generic findViewById result is cast to it and a mismatch throws ClassCastException, for
     * example a view under message_delete that is not a Button.
     */
    public MessageCircleViewHolder(View itemView) {
        super(itemView);

        disMessageImgRL = itemView.findViewById(R.id.message_content_img_rl);
        disMessageImgType = itemView.findViewById(R.id.message_content_img_type);
        disMessageFace = itemView.findViewById(R.id.message_headIv);
        disMessageHeadBg = itemView.findViewById(R.id.message_headBg);
        disMessageCommentTv = itemView.findViewById(R.id.message_commentTv);
        disMessageCommentPriseIv = itemView.findViewById(R.id.message_priseIv);
        disMessageName = itemView.findViewById(R.id.message_nameTv);
        disMessageTime = itemView.findViewById(R.id.message_timeTv);
        disMessageContentTv = itemView.findViewById(R.id.message_contentTv);
        disMessageContentIv = itemView.findViewById(R.id.message_contentIv);
        disMessageDelete = itemView.findViewById(R.id.message_delete);
        disMessageMore = itemView.findViewById(R.id.dis_message_more);
        disMessageReward = itemView.findViewById(R.id.message_rewardIv);
        content = itemView.findViewById(R.id.content);
        disMessageVideoPlayIcon = itemView.findViewById(R.id.dis_message_item_video_play_icon);
    }
}
