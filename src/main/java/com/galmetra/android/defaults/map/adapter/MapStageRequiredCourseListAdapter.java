/*
 * Shows a stage's required courses on the shared chapter-child row layout and can enforce
 * finishing them in order. Each bind works out whether a course is locked from the course before
 * it and writes that back with setLock. The next row's check and the tap handler both read that
 * flag. updateData sets the list and the order, expiry and preview flags, then triggers a redraw.
 * Taps go to the listener as a course id or as an expiry notice, unless the row is locked or in
 * preview.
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
 * Description：map stage 必修课列表
 *
 */
public class MapStageRequiredCourseListAdapter extends BaseAdapter {

    /**
     * Null until updateData. getCount then returns 0, and setItemView indexes this list, including
     * position - 1.
     */
    private List<RmCourseInfo> mCourseList;
    /**
     * When true, a course is locked unless the course before it is both finished and unlocked.
     */
    private boolean mForceOrder;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, tapping an unfinished course reports expiry instead of opening it.
     */
    private boolean mOverForceTime;

    /**
     * Preview shows the lock drawable on unfinished, unlocked courses and blocks every tap.
     */
    private boolean mIsPreview = false;

    /**
     * Description: map stage 必修课点击监听
     */
    public interface OnItemClickListener {
        void onItemClicked(String courseId);

        void onExpiredItemClicked();
    }

    public MapStageRequiredCourseListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores all three flags and the list reference before notifying, so the rebind sees a
     * consistent set.
     */
    public void updateData(List<RmCourseInfo> CourseList, boolean forceOrder, boolean overForceTime, boolean isPreview) {
        this.mForceOrder = forceOrder;
        this.mOverForceTime = overForceTime;
        this.mCourseList = CourseList;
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
        // Recycled rows bring their ViewHolder as the tag. New rows are inflated and tagged once.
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
     * Sets the name, status icon and lock flag for one course, then attaches a tap handler that
     * uses that lock flag.
     */
    private void setItemView(int position, final ViewHolder viewHolder) {
        final RmCourseInfo rmCourseInfo = mCourseList.get(position);
        viewHolder.scoName.setText(rmCourseInfo.getCourseName());
        // The first course has nothing before it, so it is never locked.
        if (position == 0) {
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
            // Clearing the lock here matters: the check at row 1 reads this flag.
            rmCourseInfo.setLock(false);
        } else {
            // with forced order, a course stays locked until the previous one is finished and unlocked
            final RmCourseInfo rmCourseInfoFront = mCourseList.get(position - 1);
            // This reads the lock flag written the last time row position - 1 was bound, so the
            // chain holds when rows bind from the top down. Example with forced order and
            // [finished, unfinished, finished, finished]: row 0 is unlocked, row 1 is unlocked,
            // row 2 is locked because row 1 is unfinished, and row 3 is locked because row 2 is
            // locked.
            if (mForceOrder && (!rmCourseInfoFront.isFinish() || rmCourseInfoFront.isLock())) {
                // A locked row always shows the lock icon, whatever the recycled row had.
                viewHolder.childChapterStatus.setVisibility(View.VISIBLE);
                viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_lock);
                // Stored so that the following row also locks and this row's tap is ignored.
                rmCourseInfo.setLock(true);
            } else {
                // Without forced order, or when the previous course is finished and unlocked, the
                // icon follows this course's own state, as it does for row 0.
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
                rmCourseInfo.setLock(false);
            }
        }
        // The shared layout's divider line is always hidden here.
        viewHolder.childChapterLine.setVisibility(View.GONE);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped before the flags are checked.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener != null && !mIsPreview) {
                    // Expiry is checked first, so an expired unfinished course reports expiry even
                    // if locked. When expiry does not apply, a locked course ignores the tap.
                    if (mOverForceTime && !rmCourseInfo.isFinish()) {
                        mOnItemClickListener.onExpiredItemClicked();
                    } else if (!rmCourseInfo.isLock()) {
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
     * Caches the four child views of the shared layout once per inflated row.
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
