/*
 * Holds the view references for one post row in a RecyclerView list. The constructor first lets a
 * subclass inflate its type-specific body into the row's ViewStub, then looks up the shared
 * header, action, praise and comment views across the whole row. Subclasses choose the stub layout
 * and pass one of the two type constants as viewType. Every field is a plain lookup, so a field is
 * null when the row layout has no view with that id.
 */
package com.galmetra.android.defaults.dis.adapter.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.ExpandTextView;
import com.galmetra.android.defaults.dis.view.PraiseListView;

public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * These are the values stored in viewType; ImageViewHolder passes TYPE_IMAGE.
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_IMAGE = 2;

    public int viewType;


    public ImageView headIv;        // 头像
    public ImageView headBg;        // 头像背景
    public TextView nameTv;         // 发布者
    public ExpandTextView contentTv; // 说说文本
    public TextView timeTv;         // 发布时间
    public TextView deleteBtn;      // 删除
    public ImageView rewardBtn;     // 奖励
    public ImageView ugcBtn;

    public ImageView imgDisWorkCircleLike;
    public ImageView imgDisWorkCircleComment;
    public TextView tvDisWorkCircleType;

    public TextView allRewardText;
    public LinearLayout rewardLinear;
    public PraiseListView praiseListView;   // 点赞列表
    public CommentListView commentList;     // 评论列表
    public LinearLayout digCommentBody;     // 评论和点赞总布局

    public View digLine;

    /**
     * itemView is already set by the RecyclerView.ViewHolder constructor when initSubView runs, so
     * subclasses may search it. initSubView also runs before any subclass field initializer, so a
     * subclass field it assigns must have no initializer, or that value is reset once this
     * constructor returns.
     */
    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);

        this.viewType = viewType;

        // This is null when the layout has no R.id.viewStub, and ImageViewHolder then throws
        // IllegalArgumentException.
        ViewStub viewStub = itemView.findViewById(R.id.viewStub);
        initSubView(viewType, viewStub);

        // These lookups run after the stub is inflated, so they also find views that sit inside
        // the inflated body.
        headBg = itemView.findViewById(R.id.headBg);
        headIv = itemView.findViewById(R.id.headIv);
        nameTv = itemView.findViewById(R.id.nameTv);
        digLine = itemView.findViewById(R.id.lin_dig);
        contentTv = itemView.findViewById(R.id.contentTv);
        timeTv =  itemView.findViewById(R.id.timeTv);
        deleteBtn = itemView.findViewById(R.id.dis_circle_deleteBtn);
        rewardBtn =  itemView.findViewById(R.id.dis_work_reward_btn);
        ugcBtn =  itemView.findViewById(R.id.dis_history_item_type_ugc);

        imgDisWorkCircleLike =  itemView.findViewById(R.id.imgDisWorkCircleLike);
        imgDisWorkCircleComment =  itemView.findViewById(R.id.dis_work_circle_comment_img);

        praiseListView =  itemView.findViewById(R.id.praiseListView);
        rewardLinear =  itemView.findViewById(R.id.all_reward_lin);
        allRewardText =  itemView.findViewById(R.id.all_reward_text);
        digCommentBody =  itemView.findViewById(R.id.digCommentBody);
        commentList =  itemView.findViewById(R.id.commentList);
        tvDisWorkCircleType =  itemView.findViewById(R.id.tvDisWorkCircleType);
    }

    // 子类在此填充 viewStub 对应类型的布局
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
