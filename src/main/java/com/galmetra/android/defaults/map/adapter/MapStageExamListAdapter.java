/*
 * Shows a stage's exams as rows of the shared chapter-child layout, with each exam name and a
 * check icon once the exam is passed, and sends taps to a listener as exam ids. updateData
 * replaces the list and the preview flag, then triggers a redraw. getView recycles rows through a
 * ViewHolder tag and delegates filling to setItemView. In preview, unpassed exams show a lock and
 * taps do nothing.
 */
package com.galmetra.android.defaults.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.exam.domain.ExamInfo;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

/**
 * Description：map stage 考试列表
 *
 */
public class MapStageExamListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until updateData. getCount returns 0 in that case, and setItemView indexes this list
     * directly.
     */
    private List<ExamInfo> mExamInfos;

    /**
     * Read both while binding, to choose the lock icon, and while handling a tap, to block it.
     */
    private boolean mIsPreview = false;

    /**
     * Description: 点击事件
     */
    public interface OnItemClickListener {
        void onItemClicked(String examId);
    }

    public MapStageExamListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference and the flag, then notifies the list view so every visible row is
     * rebound.
     */
    public void updateData(List<ExamInfo> examInfos, boolean isPreview) {
        this.mExamInfos = examInfos;
        this.mIsPreview = isPreview;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mExamInfos != null) {
            return mExamInfos.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is supplied. Otherwise it reuses the holder
        // stored as that view's tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.els_chapter_expandable_child_item, parent,
                    false);
            viewHolder = initViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setItemView(position, viewHolder);
        return convertView;
    }

    /**
     * The status icon comes from isPassExam: passed shows the check drawable, unpassed shows the
     * lock in preview or no icon outside preview.
     */
    private void setItemView(int position, final ViewHolder viewHolder) {
        final ExamInfo examInfo = mExamInfos.get(position);
        viewHolder.scoName.setText(examInfo.getExamName());
        if (examInfo.isPassExam()) {
            viewHolder.childChapterStatus.setVisibility(View.VISIBLE);
            viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_ok);
        } else {
            if (mIsPreview) {
                viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_lock);
            } else {
                viewHolder.childChapterStatus.setVisibility(View.GONE);
            }
        }
        // The divider line of the shared layout is never shown here.
        viewHolder.childChapterLine.setVisibility(View.GONE);
        // A new click listener is set on each bind, capturing the exam now shown in this row.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Taps are ignored in preview or when no listener is set. Otherwise the exam id is
                // sent whether or not the exam was passed.
                if (mOnItemClickListener != null && !mIsPreview) {
                    mOnItemClickListener.onItemClicked(examInfo.getExamId());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the name, status, divider and container views once per inflated row.
     */
    private ViewHolder initViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.scoName = (TextView) convertView
                .findViewById(R.id.els_expandable_child_chapter_name);
        viewHolder.childChapterStatus = (ImageView) convertView
                .findViewById(R.id.els_expandable_child_chapter_status);
        viewHolder.childChapterLine = convertView
                .findViewById(R.id.els_expandable_child_chapter_line);
        viewHolder.itemLayout = (LinearLayout) convertView
                .findViewById(R.id.els_expandable_child_chapter_layout);
        return viewHolder;
    }

    private class ViewHolder {
        TextView scoName;
        ImageView childChapterStatus;
        View childChapterLine;
        LinearLayout itemLayout;
    }
}
