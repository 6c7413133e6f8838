/*
 * Binds a list of elective course records to rows of a shared chapter-child layout, showing each
 * course name and a status icon and passing row taps to a listener. updateData swaps in a new list
 * together with the expiry and preview flags, then asks the list view to redraw. getView inflates
 * or recycles a row, caches its child views in a ViewHolder kept as the row's tag, and hands it to
 * setItemView. The tap handler reads the flags and the listener when the tap happens, not when the
 * row was bound.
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
import com.galmetra.android.defaults.map.domain.RmCourseInfo;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

/**
 * Description：map stage 选修课列表
 *
 */
public class MapStageElectiveCourseListAdapter extends BaseAdapter {

    /**
     * Rows are read from this list by position. It is null until updateData runs, and getCount
     * reports 0 while it is null.
     */
    private List<RmCourseInfo> mCourseList;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, tapping an unfinished course reports expiry instead of opening it. Finished
     * courses still open.
     */
    private boolean mOverForceTime;

    /**
     * Preview mode shows the lock drawable on unfinished courses and ignores every tap.
     */
    private boolean mIsPreview = false;

    /**
     * Description: 点击事件
     */
    public interface OnItemClickListener {
        void onItemClicked(String courseId);

        void onExpiredItemClicked();
    }

    public MapStageElectiveCourseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list reference is stored as given. notifyDataSetChanged makes the attached list
     * view call getCount and getView again.
     */
    public void updateData(List<RmCourseInfo> CourseList, boolean overForceTime, boolean isPreview) {
        this.mCourseList = CourseList;
        this.mOverForceTime = overForceTime;
        this.mIsPreview = isPreview;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mCourseList != null) {
            return mCourseList.size();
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
        // A recycled row already carries its ViewHolder as a tag, so findViewById runs once per
        // inflated row, not once per bind.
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
     * A finished course shows the check drawable. An unfinished one shows the lock drawable in
     * preview and no icon otherwise.
     */
    private void setItemView(int position, final ViewHolder viewHolder) {
        final RmCourseInfo rmCourseInfo = mCourseList.get(position);
        viewHolder.scoName.setText(rmCourseInfo.getCourseName());
        if (rmCourseInfo.isFinish()) {
            viewHolder.childChapterStatus.setVisibility(View.VISIBLE);
            viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_ok);
        } else {
            if (mIsPreview) {
                viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_lock);
            } else {
                viewHolder.childChapterStatus.setVisibility(View.GONE);
            }
        }
        // The shared layout's divider line is hidden in this list.
        viewHolder.childChapterLine.setVisibility(View.GONE);
        // A new listener is attached on each bind, so a recycled row's tap refers to the course
        // now shown in it.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the previous one are dropped before any
                // callback.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener != null && !mIsPreview) {
                    // Example: with mOverForceTime true, a finished course still sends its id to
                    // onItemClicked, while an unfinished one calls onExpiredItemClicked.
                    if (mOverForceTime && !rmCourseInfo.isFinish()) {
                        mOnItemClickListener.onExpiredItemClicked();
                    } else {
                        mOnItemClickListener.onItemClicked(rmCourseInfo.getCourseId());
                    }
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the four child views once per inflated row, using the ids of the shared
     * chapter-child layout.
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
