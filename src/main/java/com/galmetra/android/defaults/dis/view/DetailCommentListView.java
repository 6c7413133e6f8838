/*
 * Renders comments for a detail screen as stacked rows in a LinearLayout. Each row has an avatar,
 * the author name, a time stamp that drops the year within the current year, and the content.
 * setDatas stores the list and calls notifyDataSetChanged, which removes all children and builds
 * one row per comment through getView. The author sits in its own view, and the content text
 * starts with an optional reply prefix made of spans in itemColor. Tapping a row's content area
 * reports the row index to a CommentListView.OnItemClickListener.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.util.GlideCircleTransform;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailCommentListView extends LinearLayout {

    private LayoutInflater inflater;

    private List<ColleagueComment> mDatas;

    private int itemColor;           //评论item文字背景色

    private int itemSelectorColor;   //评论item文字选中背景色


    /**
     * 监听器
     */
    private CommentListView.OnItemClickListener onItemClickListener;

    /**
     * @return OnItemClickListener
     */
    public CommentListView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(CommentListView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Null becomes an empty list. The given reference is kept, and the rows are rebuilt
     * immediately.
     */
    public void setDatas(List<ColleagueComment> mDatas) {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }

    /**
     * Skips initAttrs, so itemColor, used for reply-name spans, stays 0.
     */
    public DetailCommentListView(Context context) {
        super(context);
    }

    public DetailCommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public DetailCommentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * initAttrs
     *
     * @param attrs 属性集
     */
    private void initAttrs(AttributeSet attrs) {
        // Index 0 of the PraiseListView styleable gives itemColor and index 1 gives
        // itemSelectorColor, each with a color resource fallback. recycle runs in finally.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable
                .PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0, getResources().getColor(R
                    .color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1,
                    getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * reflush
     */
    public void notifyDataSetChanged() {
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Row i is inserted at child index i, so on-screen order follows the list, and every
            // row fills the width.
            this.addView(view, i, layoutParams);
        }
    }

    /**
     * getView
     *
     * @param index 索引
     * @return convertView
     */
    private View getView(final int index) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View convertView = inflater.inflate(R.layout.dis_detail_textview, null, false);
        LinearLayout contentlv = convertView.findViewById(R.id.contentlv);
        TextView mOnClickSpanTv = convertView.findViewById(R.id.commentTv);
        ImageView faceImage = convertView.findViewById(R.id.dis_detail_face_img);
        TextView disDetailCommentUser = convertView.findViewById(R.id.dis_detail_comment_user);
        TextView time = convertView.findViewById(R.id.dis_detail_time);
        ImageView commentsLine = convertView.findViewById(R.id.detail_line);
        // The divider is hidden only on the last row. Each row is freshly inflated, so the other
        // rows keep the layout's default visibility.
        if (mDatas.size() - 1 == index) {
            commentsLine.setVisibility(GONE);
        }

        ColleagueComment comment = mDatas.get(index);

        //构造评论者名字
        String commentName = comment.getNickName();
        String name = "";
        comment.getCommentId();
        //构造回复对象名字

        if (comment.getOrgNickName() != null) {
            name = comment.getOrgNickName();
        }

        disDetailCommentUser.setText(commentName);

        String faceUrl = comment.getFaceUrl();
        // Both times use the same pattern, so their year parts, the text before 年, can be compared
        // as strings.
        String timeNow = DateUtil.dateToString(new Date(), "yyyy年MM月dd日 HH:mm");
        String createTime = "";
        try {
            createTime = DateUtil.longToString(comment.getCreateTime(), "yyyy年MM月dd日 HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String timeStr = "";
        if (StringUtils.isNotEmpty(createTime)) {
            // In the same year as now, only the text after 年 is kept, which is the month, day and
            // time. Otherwise the full string with the year is kept.
            if (createTime.split("年")[0].equals(timeNow.split("年")[0])){
                timeStr = createTime.split("年")[1];
            }else {
                timeStr = createTime;
            }

        }

        // A leading zero is dropped, so a month written 05 shows as 5. Only one character is
        // removed, and only at the start.
        if(timeStr.startsWith("0")){
            time.setText(timeStr.substring(1,timeStr.length()));
        }else {
            time.setText(timeStr);
        }

        // A non-empty URL is loaded with a circle crop, full disk caching, a color placeholder
        // while loading and the default head image on error. Otherwise the default head image is
        // loaded directly, also circle-cropped. Glide is bound to the application context rather
        // than to this view.
        if (StringUtils.isNotEmpty(faceUrl)) {
            Glide.with(MainApplication.getContext())
                    .load(faceUrl)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.bg_no_photo)
                            .transform(new GlideCircleTransform())
                            .error(R.drawable.user_head_img_default_cover))
                    .into(faceImage);
        } else {
            Glide.with(MainApplication.getContext())
                    .load(R.drawable.user_head_img_default_cover)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))
                    .into(faceImage);
        }

        SpannableStringBuilder commentSpannableStringBuilder = new SpannableStringBuilder();
        // This span is built on an empty string, so it adds no visible text. The author's name is
        // shown in disDetailCommentUser instead.
        SpannableString SpanName = setClickableSpan("", comment.getMessageId());
        commentSpannableStringBuilder.append(SpanName);
        //如果回复对象名字不为空(说明本条评论有被回复对象),增加回复字样和被回复者名字
        if (StringUtils.isNotEmpty(name)) {
            commentSpannableStringBuilder.append("回复 ");
            SpannableString replay = setClickableSpan(name, comment.getOriginalCommentId());
            commentSpannableStringBuilder.append(replay);
            commentSpannableStringBuilder.append(": ");
        }
        commentSpannableStringBuilder.append(UrlUtils.formatUrlString(comment.getContent()));
        mOnClickSpanTv.setText(commentSpannableStringBuilder);
        // The whole content block, not just the text view, takes the tap and forwards the row
        // index when a listener is set.
        contentlv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });

        return convertView;
    }


    @NonNull
    private SpannableString setClickableSpan(String string, String selectId) {
        SpannableString spannableString = new SpannableString(string);
        // The span is drawn with itemColor, and its onClick does nothing.
        spannableString.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
