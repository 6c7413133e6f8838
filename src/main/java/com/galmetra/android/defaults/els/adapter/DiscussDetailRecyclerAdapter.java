/*
 * Binds each ElsCourseCommentReply in the inherited datas list to one row showing the avatar, an
 * optional avatar frame, name, time, content and a nested list of replies. A row whose creator id
 * equals MainApplication.getUserId_2() gets a delete link that opens an ElsDiscussDeleteDialog,
 * and confirming it calls the presenter's deleteReply. Tapping a nested reply owned by the current
 * user opens the same dialog for that nested reply. All rows share one click timestamp, so the
 * two-second guard on nested taps applies across the whole list, not per row.
 */
package com.galmetra.android.defaults.els.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.adapter.BaseRecycleViewAdapter;
import com.galmetra.android.defaults.dis.util.FormatCurrentDataUtil;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.defaults.els.presenter.ElsDiscussDetailPresenter;
import com.galmetra.android.defaults.els.view.DetailCommentListView;
import com.galmetra.android.defaults.els.widget.ElsDiscussDeleteDialog;
import com.galmetra.lib.base.glide.ImageLoaderUtils;

/**
 * ELS讨论区详情适配器
 */

public class DiscussDetailRecyclerAdapter extends BaseRecycleViewAdapter<ElsCourseCommentReply, RecyclerView.ViewHolder> {

    /**
     * Context for the delete dialogs and the frame image loader; the avatar itself is loaded with
     * the application context.
     */
    private Context mContext;

    /**
     * Receives every delete request made from this adapter, both for top-level rows and nested
     * replies.
     */
    private ElsDiscussDetailPresenter elsDiscussDetailPresenter;

    /**
     * Time in milliseconds of the last accepted nested-reply tap; one field for all rows, starting
     * at 0 so the first tap always passes.
     */
    private long lastClickTime = 0;
    /**
     * Window in milliseconds; a tap at 11500 after one accepted at 10000 gives 1500 < 2000 and is
     * ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Passed to deleteReply as the position argument for top-level deletes, paired with -1 as the
     * third argument.
     */
    private int positionFromFragment;

    public DiscussDetailRecyclerAdapter(Context context, ElsDiscussDetailPresenter presenter, int positionFromFragment) {
        this.mContext = context;
        elsDiscussDetailPresenter = presenter;
        this.positionFromFragment = positionFromFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.els_discuss_detail_item, parent, false);
        return new DiscussViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder only ever creating DiscussViewHolder; the row
        // position is passed on for nested deletes.
        fillHolderWithData((DiscussViewHolder) holder, datas.get(position), position);
    }

    /**
     * 填充数据
     */
    private void fillHolderWithData(final DiscussViewHolder holder, final ElsCourseCommentReply elsCourseCommentReply, final int circlePosition) {
        // Shows the placeholder colour while loading, crops the result to a circle and falls back
        // to the default head image on error; the application context keeps the request off the
        // Activity lifecycle.
        Glide.with(MainApplication.getContext()).load(elsCourseCommentReply.getFaceUrl()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.bg_no_photo)
                .transform(new GlideCircleTransform())
                .error(R.drawable.user_head_img_default_cover)).into(holder.commentFaceImg);

        //头像边框
        if(elsCourseCommentReply.getFrameUrl()!= null ){
            ImageLoaderUtils.INSTANCE.loadImage(mContext,holder.commentFaceBg,elsCourseCommentReply.getFrameUrl(),null,null);
        }else{
           // Rows without a frame URL get their frame background cleared rather than keeping one
           // from a recycled row.
           holder.commentFaceBg.setBackground(null);
        }


        holder.commentName.setText(elsCourseCommentReply.getCreator().getUserName());
        // A null create time leaves the time text untouched.
        if(elsCourseCommentReply.getCreateTime() != null){
            holder.commentTime.setText(FormatCurrentDataUtil.getDate(elsCourseCommentReply.getCreateTime()));
        }
        holder.commentContent.setText(elsCourseCommentReply.getContent());

        // The nested list is shown only for a non-null, non-empty reply list.
        if (elsCourseCommentReply.getDiscussList() != null && elsCourseCommentReply.getDiscussList().size() > 0) {
            holder.commentList.setVisibility(View.VISIBLE);
            holder.commentList.setDatas(elsCourseCommentReply.getDiscussList());
        } else {
            holder.commentList.setVisibility(View.GONE);
        }

        // Ownership test: only the current user's own rows get a delete link; the other branch
        // hides it and removes the listener so a recycled row cannot delete someone else's entry.
        if (MainApplication.getUserId_2().equals(elsCourseCommentReply.getCreator().getUserId())) {
            holder.commentDelete.setVisibility(View.VISIBLE);
            holder.commentDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ElsDiscussDeleteDialog deleteDialog = new ElsDiscussDeleteDialog(mContext);
                    deleteDialog.show();
                    deleteDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Top-level deletes pass the discuss id, positionFromFragment and -1,
                            // whereas nested deletes pass the nested index and this row's
                            // position.
                            elsDiscussDetailPresenter.deleteReply(elsCourseCommentReply.getDiscussId(), positionFromFragment, -1);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                }
            });
        } else {
            holder.commentDelete.setVisibility(View.GONE);
            holder.commentDelete.setOnClickListener(null);
        }

        // Set again on every bind so the listener captures this row's reply and position.
        holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Debounce: taps within MIN_CLICK_DELAY_TIME of the last accepted tap are dropped
                // before any ownership check.
                if (System.currentTimeMillis() - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The timestamp is already updated, so a tap on someone else's reply still starts
                // a new two-second window even though no dialog opens.
                if (MainApplication.getUserId_2().equals(elsCourseCommentReply.getDiscussList().get(position).getCreator().getUserId())) {
                    final ElsDiscussDeleteDialog deleteDialog = new ElsDiscussDeleteDialog(mContext);
                    deleteDialog.show();
                    deleteDialog.deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply is looked up again from the list at click time using the
                            // captured nested index.
                            elsDiscussDetailPresenter.deleteReply(elsCourseCommentReply.getDiscussList().get(position).getDiscussId(), position, circlePosition);
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    /**
     * Looks up the row's views once, when onCreateViewHolder creates the holder.
     */
    class DiscussViewHolder extends RecyclerView.ViewHolder {

        ImageView commentFaceBg;//头像边框
        ImageView commentFaceImg;
        TextView commentName;
        TextView commentTime;
        TextView commentContent;
        DetailCommentListView commentList;
        TextView commentDelete;

        public DiscussViewHolder(View itemView) {
            super(itemView);
            commentFaceBg= (ImageView) itemView.findViewById(R.id.els_detail_discuss_detail_item_face_bg);
            commentFaceImg = (ImageView) itemView.findViewById(R.id.els_detail_discuss_detail_item_face_img);
            commentName = (TextView) itemView.findViewById(R.id.els_detail_discuss_detail_item_name_text);
            commentTime = (TextView) itemView.findViewById(R.id.els_detail_discuss_detail_item_time_text);
            commentContent = (TextView) itemView.findViewById(R.id.els_detail_discuss_detail_item_content_text);
            commentList = (DetailCommentListView) itemView.findViewById(R.id.els_detail_discuss_detail_item_comment_list);
            commentDelete = (TextView) itemView.findViewById(R.id.els_detail_discuss_item_delete);
        }
    }
}
