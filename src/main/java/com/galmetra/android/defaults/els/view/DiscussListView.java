/*
 * Shows at most the first two discussion replies as rows, each one TextView holding the creator's
 * name and the reply content. setDatas stores the list and topName, then notifyDataSetChanged
 * rebuilds the rows. Each row uses its own CircleMovementMethod, and its click listener forwards
 * to the item listener only when that movement method reports isPassToTv. The name is wrapped in a
 * SpannableClickable colored with itemColor whose onClick does nothing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.CircleMovementMethod;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.defaults.dis.view.SpannableClickable;
import com.galmetra.android.defaults.els.domain.ElsCourseCommentReply;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *
 * <p>Title: DiscussListView</p>
 */
public class DiscussListView extends LinearLayout{
    private List<ElsCourseCommentReply> mDatas;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;

    private int itemColor;
    private int itemSelectorColor;
    /**
     * Set together with the list in setDatas.
     */
    private String topName;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ElsCourseCommentReply> datas,String topName) {
        // The caller's list is kept by reference, and a null list becomes an empty one, so the
        // view then shows no rows.
        mDatas = datas == null ? new ArrayList<ElsCourseCommentReply>() : datas;
        this.topName = topName;
        // 刷新
        notifyDataSetChanged();
    }

    public DiscussListView(Context context) {
        super(context);
    }

    public DiscussListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 获得属性
        initAttrs(attrs);
    }

    public DiscussListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获得属性
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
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
        this.removeAllViews();
        if(mDatas == null || mDatas.size() == 0) {
            // An empty or null list leaves the view with no children.
            return;
        }
        LayoutParams linearParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With 5 entries, rows 0 and 1 are added and the loop stops when i reaches 2.
        for (int i = 0; i < mDatas.size(); i++) {
            //显示前两条讨论
            if(i>=2){
                break;
            }
            View itemView = getView(i);
            if(itemView != null) {
                this.addView(itemView,i, linearParams);
            }else {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
        }
    }

    private View getView(final int position){
        if(inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        View itemView = inflater.inflate(R.layout.els_discuss_comment_textview, null, false);
        TextView commentTv = (TextView) itemView.findViewById(R.id.commentTv);
        // A new instance per row, given itemSelectorColor for both arguments. The row's click
        // listener closes over this instance, so each row checks its own touch state.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        ElsCourseCommentReply m = mDatas.get(position);
        // getCreator() must not be null, but the user name itself may be null.
        final String mUserName = m.getCreator().getUserName();
        String ReplyUserName = null;
        if(mUserName!=null){
            ReplyUserName = topName;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The row text is built as "name: content", with only the name range styled by itemColor.
        // A null user name is shown as an empty name.
        spannableStringBuilder.append(setClickableSpan(mUserName == null ? "" : mUserName));

        spannableStringBuilder.append(": ");
        spannableStringBuilder.append(UrlUtils.formatUrlString(m.getContent()));
        commentTv.setText(spannableStringBuilder);
        // The movement method makes the spans in this text respond to touch.
        commentTv.setMovementMethod(circleMovementMethod);
        commentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks reach the listener only when isPassToTv() returns true. Otherwise the
                // tap is dropped.
                if(!circleMovementMethod.isPassToTv()){
                    return;
                }
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        return itemView;
    }

    @NonNull
    private SpannableString setClickableSpan(String UserName) {
        SpannableString spanableInfo = new SpannableString(UserName);
        // The span covers the whole name and is exclusive at both ends, so text appended after it
        // stays plain. For the name "Li", the span covers 0 to 2 and ": " at 2 to 4 is unstyled.
        // An empty name gives a zero-length span.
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
