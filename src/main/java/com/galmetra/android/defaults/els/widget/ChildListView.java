/*
 * Shows a vertical list of chapter rows built from ElsCourseChapterItem data without an adapter.
 * setDatas stores the list and calls notifyDataSetChanged, which removes all children and inflates
 * one row per item through getView. Each row shows a 1-based number in parentheses, the item title
 * and a status image, coloured from the item's finish status, the isChildIng flag and the item's
 * selected flag. Tapping a row first recolours every row held in viewList through initBg, then
 * reports the tapped position to the OnItemClickListener.
 */
package com.galmetra.android.defaults.els.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.mc.character.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildListView extends LinearLayout {
    private LayoutInflater inflater;
    /**
     * Items currently shown. The field is null until setDatas runs, and setDatas never stores
     * null.
     */
    private List<ElsCourseChapterItem> mDatas;
    private OnItemClickListener onItemClickListener;
    /**
     * Each row built by notifyDataSetChanged is appended here. initBg recolours every view in this
     * list when any row is tapped.
     */
    private List<View> viewList=new ArrayList<>();
    /**
     * Copied from setDatas. When true, the status image is hidden for every item with a non-empty
     * finish status, including completed ones.
     */
    private boolean isChildSuccess;
    public int viewType=0;

    /**
     * Receives the tapped row view and its zero-based index into the list passed to setDatas.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }

    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * A null list is replaced by an empty one. The rebuild then happens synchronously and leaves
     * this view with no rows.
     */
    public void setDatas(List<ElsCourseChapterItem> datas,boolean isChildIng) {
        if (datas == null) {
            datas = new ArrayList<ElsCourseChapterItem>();
        }
        isChildSuccess=isChildIng;
        this.mDatas = datas;
        notifyDataSetChanged();
    }
    public void notifyDataSetChanged() {
        // Children are removed before the empty check, so an empty or null list clears any rows
        // already on screen.
        this.removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // Each row fills the parent's width and wraps its own height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            View view = getView(i);
            viewList.add(view);
            if (view == null) {
                throw new NullPointerException(
                        "listview item layout is null, please check getView()...");
            }
            // Adding at index i keeps the rows in the same order as mDatas.
            this.addView(view, i, params);
        }

    }

    /**
     * Builds the row for one item. The inflater is created on first use and reused for later rows.
     */
    private View getView(final int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(this.getContext());
        }
        // The row is inflated without a parent, so its layout params come from the addView call in
        // notifyDataSetChanged.
        View  view = inflater.inflate(R.layout.els_child_list_item, null, false);
        TextView chapterNumText=(TextView)view.findViewById(R.id.els_expandable_child_chapter_number);
        TextView chapterNameText=(TextView)view.findViewById(R.id.els_expandable_child_chapter_name);
        ImageView chapterStatusImg=(ImageView)view.findViewById(R.id.els_expandable_child_chapter_status);
        // The number is the 1-based position, for example position 0 shows "(1)".
        chapterNumText.setText("("+(position+1)+")");
        chapterNameText.setText(mDatas.get(position).getResourceTitle());
        String finishStatus=mDatas.get(position).getFinishStatus();
        // "COMPLETED" gives praise_item text and a visible els_ok image. Any other non-empty
        // status, and a null or empty status, gives color_666666 text and an invisible image.
        if(StringUtils.isNotEmpty(finishStatus)){
            if(finishStatus.equals("COMPLETED")){
                chapterNumText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.praise_item));
                chapterNameText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.praise_item));
                chapterStatusImg.setVisibility(View.VISIBLE);
                chapterStatusImg.setBackground(MainApplication.getContext().getResources().getDrawable(R.drawable.els_ok));
            }else{
                chapterNumText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                chapterNameText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
                chapterStatusImg.setVisibility(View.INVISIBLE);
            }

            // INVISIBLE hides the image but keeps its space, so the row layout does not shift.
            if(isChildSuccess){
                chapterStatusImg.setVisibility(View.INVISIBLE);
            }

        }else{
            chapterNumText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
            chapterNameText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.color_666666));
            chapterStatusImg.setVisibility(View.INVISIBLE);
        }
        // This check comes last, so a selected item shows themeColor text whatever its status. The
        // status image is not touched here.
        if(mDatas.get(position).isSelected()){
            chapterNumText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.themeColor));
            chapterNameText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.themeColor));
        }
        view.setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                // initBg runs before the listener is called, so colours the listener sets on the
                // tapped row are not overwritten.
                initBg();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return view;
    }
    /**
     * Sets the number and name text of every view in viewList to praise_item. Status images and
     * the selected colouring are left as they are.
     */
    private void initBg(){
        for(View view:viewList){
            TextView chapterNumText=(TextView)view.findViewById(R.id.els_expandable_child_chapter_number);
            TextView chapterNameText=(TextView)view.findViewById(R.id.els_expandable_child_chapter_name);
            chapterNameText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.praise_item));
            chapterNumText.setTextColor(MainApplication.getContext().getResources().getColor(R.color.praise_item));
        }

    }
}
