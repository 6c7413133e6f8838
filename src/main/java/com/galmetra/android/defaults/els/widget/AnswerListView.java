/*
 * Renders answer choices as child rows of this LinearLayout in place of an adapter-backed list.
 * setDatas stores the items and calls notifyDataSetChanged. That method clears all children and
 * inflates one row per item through getView, in list order. Each row shows a letter label and the
 * item's content, and it is styled by the item's selected flag. A click on a row is forwarded to
 * the registered listener with the row's position and identifier.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.OpenCourseQuestionItem;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AnswerListView
 * @Description: 自定义线性布局，代替ListView
 */

public class AnswerListView extends LinearLayout {
    /**
     * Items currently rendered. This is null until setDatas is first called; after that it is
     * never null, because setDatas substitutes an empty list for null.
     */
    private List<OpenCourseQuestionItem> mDatas;
    public int viewType = 0;
    /**
     * Created on first use in getView from the view's context, then reused for every later row.
     */
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AnswerListView(Context context) {
        super(context);
    }

    public AnswerListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param mDatas 选项列表，为null时按空列表处理
     */
    public void setDatas(List<OpenCourseQuestionItem> mDatas) {
        // A null argument is replaced here, so notifyDataSetChanged sees an empty list and leaves
        // the layout with no children.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every call rebuilds from scratch, so rows from an earlier data set never remain. The
        // early return leaves an empty list with zero children.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }

        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each row is added at its list index, so child order matches data order. All rows share
        // one params instance that fills the width and wraps the height.
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            if (view != null) {
                addView(view, i, params);
            } else {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
        }
    }

    private View getView(final int index) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        //填充列表布局文件
        View itemView = inflater.inflate(R.layout.els_evaluation_choice_item, this, false);
        //设置索引：有标识时显示其大写字母，否则按序号生成A、B、C…并回写小写标识
        TextView IndexTv =  itemView.findViewById(R.id.els_evaluate_choice_item_index_tv);
        // The click listener captures this bean, so the identifier reported on a click is read at
        // click time, including one written back below.
        final OpenCourseQuestionItem bean = mDatas.get(index);

        StringBuilder castStr = new StringBuilder();
        // A stored identifier is expected to start with a lowercase ASCII letter. Subtracting 32
        // gives its uppercase form, e.g. 'b' (98) becomes 'B' (66).
        if(StringUtils.isNotEmpty(bean.getIdentifier())){
            castStr.append(Character.toChars(bean.getIdentifier().charAt(0) - 32));
        }else {
            // With no identifier, the label comes from the position: index 2 gives 65+2 = 'C'. The
            // identifier 'c' (97+2) is then written into the item, so later clicks and rebuilds
            // use it.
            castStr.append(Character.toChars(65 + index)); //ASCII码：大写字母从A开始
            bean.setIdentifier(String.valueOf(Character.toChars(97 + index)));
        }

        IndexTv.setText(castStr.toString());
        //设置选项的描述信息
        TextView elsChoiceCommentTv =  itemView.findViewById(R.id.commentTv);
        elsChoiceCommentTv.setText(bean.getContent());
        // The click target is this inner layout, not the whole row. A null selected flag below is
        // styled as unselected.
        LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.els_evaluate_choice_item_layout);
        //发送index，identify和此时对应点击view
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while no listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, index, bean.getIdentifier());
                }
            }
        });
        //根据是否选中切换样式

        if (bean.getSelected()!=null && bean.getSelected()== true)
            ElsNativeUtil.checkElsEvaluateChoiceBg(itemView, IndexTv,true);
        else
            ElsNativeUtil.checkElsEvaluateChoiceBg(itemView, IndexTv,false);

        return itemView;
    }


    /**
     * Receives the tapped view, the row's position and its identifier, which may have been
     * generated from the position.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int index, String identify);
    }
}
