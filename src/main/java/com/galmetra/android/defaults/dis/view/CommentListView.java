/*
 * Renders a list of comments as stacked TextView rows inside a LinearLayout, without an adapter.
 * setDatas stores the list and calls notifyDataSetChanged, which drops every child and inflates
 * one row per comment through getView. Each row's text is built from spans: the author's name in a
 * bold colored span, an optional reply marker and target name, then the content passed through
 * UrlUtils.formatUrlString. Row taps reach the OnItemClickListener with the row index, gated by
 * the CircleMovementMethod attached to that row.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dis.CircleMovementMethod;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout {

    /**
     * Created lazily on the first getView and reused for every later row.
     */
    private LayoutInflater inflater;

    /**
     * Holds the caller's list itself, so changes to it show only after the next
     * notifyDataSetChanged.
     */
    private List<ColleagueComment> mDatas;

    private int itemColor;           //评论item文字背景色

    private int itemSelectorColor;   //评论item文字选中背景色


    /**
     * 监听器
     */
    private OnItemClickListener onItemClickListener;

    /**
     * @return OnItemClickListener
     */
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * A null list is replaced by an empty one, so later size checks never see null. Either way the
     * rows are rebuilt at once.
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
     * This constructor skips initAttrs, so both item colors keep their default of 0.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * initAttrs
     *
     * @param attrs 属性集
     */
    private void initAttrs(AttributeSet attrs) {
        // Reads the PraiseListView styleable by index: 0 gives itemColor and 1 gives
        // itemSelectorColor, each falling back to a color resource when unset. The TypedArray is
        // recycled in finally even if a read throws.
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
        // Every call rebuilds all rows from scratch. An empty list leaves the layout empty.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Inserting at index i keeps child order equal to list order, and the shared params
            // make each row fill the width and wrap its height.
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
        // Inflated with no parent, so the row's layout params come from addView in
        // notifyDataSetChanged.
        View convertView = inflater.inflate(R.layout.dis_comment_textview, null, false);
        //设置监听
        TextView commentTv = convertView.findViewById(R.id.commentTv);
        // A new movement method is built for each row, given itemSelectorColor for both of its
        // colors. The click listener below reads its state.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        ColleagueComment comment = mDatas.get(index);

        //构造评论者名字
        String commentName = comment.getNickName() + ": ";
        //构造回复对象名字
        String replyName = "";
        // When a reply target exists, the author name loses its trailing colon because the colon
        // goes after the target instead. Author A replying to B renders as "A 回复 B: content",
        // while a plain comment renders as "A: content".
        if (!(TextUtils.isEmpty(comment.getOrgNickName()))) {
            commentName = comment.getNickName();
        }
        comment.getCommentId();

        if (comment.getOrgNickName() != null) {
            replyName = comment.getOrgNickName() + ": ";
        }


        SpannableStringBuilder commentSpannableStringBuilder = new SpannableStringBuilder();
        //设置评论者名字颜色
        SpannableString SpanName = setClickableSpan(commentName, comment.getMessageId());
        commentSpannableStringBuilder.append(SpanName);

        //如果回复对象名字不为空(说明本条评论有被回复对象),增加回复字样和被回复者名字
        if (!TextUtils.isEmpty(replyName)) {
            commentSpannableStringBuilder.append(" 回复 ");
            SpannableString reply = setClickableSpan(replyName, comment.getOriginalCommentId());
            commentSpannableStringBuilder.append(reply);
        }
        commentSpannableStringBuilder.append(UrlUtils.formatUrlString(comment.getContent()));
        commentTv.setText(commentSpannableStringBuilder);
        commentTv.setMovementMethod(circleMovementMethod);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is forwarded only when the movement method reports isPassToTv and a
                // listener is set.
                if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        });

        return convertView;
    }


    @NonNull
    private SpannableString setClickableSpan(String string, String selectId) {
        // Colors and bolds the whole string. Both spans are exclusive at their ends, so text
        // appended right after does not take on the style.
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(ResourcesUtils.getColor(R.color.color_225A86)), 0,
                spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
