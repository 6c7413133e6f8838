/*
 * Renders course comment replies as stacked rows inside this LinearLayout. setDatas stores the
 * list, replacing null with an empty list, then notifyDataSetChanged clears every child and builds
 * one row per entry through getView. Each row shows the creator's name, the formatted creation
 * time, a circular avatar loaded with Glide and the content passed through
 * UrlUtils.formatUrlString. A tap on a row's content area reports that row's index to the item
 * listener. The two attribute-taking constructors read the item colors from the theme.
 */
package com.galmetra.android.defaults.els.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.util.FormatCurrentDataUtil;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.defaults.dis.view.CommentListView;
import com.galmetra.android.defaults.dis.view.SpannableClickable;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * 课程评论列表
 *
 * <p>Title: DetailCommentListView</p>
 */
public class DetailCommentListView extends LinearLayout{
    /**
     * Null until setDatas is first called, and setDatas never stores null. getView reads it
     * without a null check because only the loop in notifyDataSetChanged calls it.
     */
    private List<ElsCourseCommentReply> mDatas;
    /**
     * Typed as CommentListView's listener, not the OnItemClickListener nested in this class. It
     * receives the index of the tapped row.
     */
    private CommentListView.OnItemClickListener onItemClickListener;
    /**
     * Created on the first getView call and reused for every later row.
     */
    private LayoutInflater inflater;

    private int itemColor;
    private int itemSelectorColor;

    public CommentListView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(CommentListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ElsCourseCommentReply> datas) {
        // The caller's list is kept as given, not copied, so later changes to it appear only after
        // another notifyDataSetChanged.
        mDatas = datas == null ? new ArrayList<>() : datas;
        // 刷新
        notifyDataSetChanged();
    }

    /**
     * Returns the stored list itself, or null before setDatas has run.
     */
    public List<ElsCourseCommentReply> getmDatas() {return mDatas;}

    /**
     * This constructor skips initAttrs, so itemColor and itemSelectorColor stay 0 when the view is
     * built this way.
     */
    public DetailCommentListView(Context context) {
        super(context);
    }

    public DetailCommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 获得属性
        initAttrs(attrs);
    }

    public DetailCommentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获得属性
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Indices 0 and 1 below are positions inside the PraiseListView styleable array. Each
        // color falls back to a color resource when the attribute is absent.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // 获得属性值
            itemColor = array.getColor(
                    0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = array.getColor(
                    1,
                    getResources().getColor(R.color.praise_item_selector_default));

        } finally {
            // TypeArray用完后一定要recycle
            array.recycle();
        }
    }

    /**
     * 刷新
     */
    public void notifyDataSetChanged() {
        // Clearing first lets repeated calls rebuild the list instead of adding duplicate rows.
        this.removeAllViews();
        if(mDatas == null || mDatas.size() == 0) {
        }else{
            LayoutParams linearParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                View itemView = getView(i);
                if(itemView != null) {
                    // The children were just removed, so index i equals append order. Each row
                    // gets full width and its own content height.
                    this.addView(itemView,i, linearParams);
                }else {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
            }
        }
    }
    private View getView(final int position){
        if(inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated with no parent, so the row's root layout params come from the addView call in
        // notifyDataSetChanged.
        View itemView = inflater.inflate(R.layout.els_detail_comment_textview, null, false);
        LinearLayout contentlv = (LinearLayout) itemView.findViewById(R.id.contentlv);
        TextView commentTv = (TextView) itemView.findViewById(R.id.commentTv);
        final ImageView mFaceIv = (ImageView) itemView.findViewById(R.id.dis_detail_face_img);
        TextView mUserTV = (TextView) itemView.findViewById(R.id.dis_detail_comment_user);
        TextView mtimeTV = (TextView) itemView.findViewById(R.id.dis_detail_time);
        ImageView mLineIv=(ImageView) itemView.findViewById(R.id.detail_line) ;
        // Hides the divider on the last row only; with 3 entries, only row 2 loses its line.
        if(mDatas.size()-1 ==position) {
            mLineIv.setVisibility(View.GONE);
        }

        ElsCourseCommentReply m = mDatas.get(position);

        // getCreator() must not return null here, or building the row throws.
        mUserTV.setText(m.getCreator().getUserName());
        final String mFaceUrl = m.getFaceUrl();
        mtimeTV.setText(FormatCurrentDataUtil.getDate(m.getCreateTime()));

        if(StringUtils.isNotEmpty(mFaceUrl)) {
            // Given a URL, Glide shows the placeholder color while loading and the default head
            // image on error. It caches on disk and crops to a circle. It takes the context from
            // MainApplication.getContext() rather than this view's context.
            Glide.with(MainApplication.getContext())
                    .load(mFaceUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.bg_no_photo)
                            .transform(new GlideCircleTransform())
                            .error(R.drawable.user_head_img_default_cover))
                    .into(mFaceIv);
        } else {
            // With an empty or null URL, the default head image is still drawn through the circle
            // transform, so every avatar has the same shape.
            Glide.with(MainApplication.getContext())
                    .load(R.drawable.user_head_img_default_cover)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))
                    .into(mFaceIv);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(UrlUtils.formatUrlString(m.getContent()));
        commentTv.setText(spannableStringBuilder);
        //评论item点击事件
        contentlv.setOnClickListener(v -> {
            // The listener is read at click time, so one set after the rows were built still
            // receives clicks. position is the index captured when the row was built.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });

        return itemView;
    }

    @NonNull
    private SpannableString setClickableSpan(String UserName, String content) {
        SpannableString spanableInfo = new SpannableString(UserName);
        spanableInfo.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }


    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
