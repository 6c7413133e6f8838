/*
 * Expandable list adapter in which each group is an AliChapterInfo chapter and its children are
 * that chapter's resource list, read as AliVideoInfo items. A child row shows the resource name, a
 * formatted play time and a status icon chosen from the AliplayRecordInfo whose video id matches
 * the resource id. Two position pairs hold state: the current selection, which colours the row's
 * text, and a finished override, which forces the finish icon. Clicking a child with a listener
 * set stores the selection, redraws the list and then notifies the listener. setSelected and
 * changeStudyStatus only store positions, so a caller must trigger notifyDataSetChanged, for
 * example through updateRecordData, to see the change.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.AliChapterInfo;
import com.galmetra.android.defaults.els.domain.AliVideoInfo;
import com.galmetra.android.defaults.els.domain.AliplayRecordInfo;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;

import java.util.List;

public class ElsAliChapterListAdapter extends BaseExpandableListAdapter {
    private Activity mActivity;
    private List<AliChapterInfo> items;
    //阿里播放Info
    private List<AliplayRecordInfo> mAliplayRecordInfos;
    //当前选中的子节点个分组
    private int mCurrentSelectGroupPosition = -1;
    private int mCurrentSelectChildPosition = -1;
    //	要更新完成状态的子节点个分组
    private int mFinisnGroupPosition = -1;
    private int mFinisnChildPosition = -1;

    public ElsAliChapterListAdapter(Activity activity) {
        super();
        this.mActivity = activity;
    }

    public List<AliChapterInfo> getItems() {
        return items;
    }

    /**
     * Replaces the chapters without redrawing, unlike updateRecordData.
     */
    public void setItems(List<AliChapterInfo> items) {
        this.items = items;
    }


    /**
     * Swaps chapters and play records together and redraws; null records mean every child falls
     * back to the select icon.
     */
    public void updateRecordData(List<AliChapterInfo> items, List<AliplayRecordInfo> aliplayRecordInfos) {
        this.items = items;
        this.mAliplayRecordInfos = aliplayRecordInfos;
        notifyDataSetChanged();
    }

    /**
     * Ids are plain positions, matching hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes items is non-null; a null chapter or null resource list counts as zero children.
        AliChapterInfo aliChapterInfo = items.get(groupPosition);
        if (aliChapterInfo != null && aliChapterInfo.getResourceDTOS() != null) {

            return aliChapterInfo.getResourceDTOS().size();

        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildView casts this to AliVideoInfo.
        return items.get(groupPosition).getResourceDTOS().get(childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {

        // Reuses convertView when given and takes its holder from the tag; otherwise inflates and
        // attaches a new holder.
        GroupItemViewHolder groupItem = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.els_alichapter_parent_item, parent, false);
            groupItem = initGroupViewHolder(convertView);
            convertView.setTag(groupItem);
        } else {
            groupItem = (GroupItemViewHolder) convertView.getTag();
        }

        setGroupItemComponents(groupItem, groupPosition, isExpanded);

        return convertView;
    }

    private void setGroupItemComponents(GroupItemViewHolder groupItem, int groupPosition, boolean isExpanded) {
        final AliChapterInfo group = (AliChapterInfo) getGroup(groupPosition);
        groupItem.chapterNumber.setVisibility(View.VISIBLE);
        // Chapter numbers are one-based: group 0 is shown as "第1章 ".
        groupItem.chapterNumber.setText("第" + (groupPosition + 1) + "章 ");
        groupItem.chapterName.setText(group.getChapterName());
        // The status drawable depends on the expanded flag that the list passes in on each call.
        if (isExpanded) {
            groupItem.chapterStatus.setBackground(ResourcesUtils.getDrawable(R.drawable.els_enter));
        } else {
            groupItem.chapterStatus.setBackground(ResourcesUtils.getDrawable(R.drawable.app_arrow_down));
        }

    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildItemViewHolder childItem = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.els_alichapter_child_item, null);
            childItem = initChildreViewHolder(convertView);
            convertView.setTag(childItem);
        } else {
            childItem = (ChildItemViewHolder) convertView.getTag();
        }

        setChildItemComponents(childItem, groupPosition, childPosition, isLastChild);

        return convertView;
    }

    private void setChildItemComponents(ChildItemViewHolder childItem, final int groupPosition, final int childPosition, boolean isLastChild) {
        final AliVideoInfo video = (AliVideoInfo) getChild(groupPosition, childPosition);

        childItem.scoName.setText(video.getResourceName());

        if (video.getPlayTime() != null) {
            // Only the part before the first dot is parsed, so "125.6" becomes 125 before
            // formatting; a non-numeric prefix throws NumberFormatException.
            String length = ElsPlayUtil.stringForTimeNew(Integer.parseInt(video.getPlayTime().split("\\.")[0]));
            childItem.playtime.setText(length);
        } else {
            childItem.playtime.setText("");
        }


        // Looks up the play record by this resource's id within the current record list.
        AliplayRecordInfo mplayRecordInfo = ElsPlayUtil.getRecordInfoByVideoId(video.getResourceId(), mAliplayRecordInfos);

        if (mplayRecordInfo!=null) {
            // The finish icon needs a record whose confirmFinish equals 1; a null value, any other
            // value or no record gives the select icon.
            if (mplayRecordInfo.getConfirmFinish()!=null&&mplayRecordInfo.getConfirmFinish().compareTo(1)==0) {
                childItem.selectStatus.setImageResource(R.drawable.alivc_sco_finish);
            } else {
                childItem.selectStatus.setImageResource(R.drawable.alivc_sco_select);
            }
        }else{
            childItem.selectStatus.setImageResource(R.drawable.alivc_sco_select);
        }

        // Runs after the record check so a child marked through changeStudyStatus shows finished
        // even before new records arrive.
        if (mFinisnChildPosition == childPosition && mFinisnGroupPosition == groupPosition) {
            childItem.selectStatus.setImageResource(R.drawable.alivc_sco_finish);
        }

        //没有播放记录时突出显示第一节
        if (mAliplayRecordInfos == null && childPosition == 0 && groupPosition == 0) {
            childItem.selectStatus.setImageResource(R.drawable.alivc_sco_select);
            childItem.playtime.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            childItem.scoName.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        }
        // Both branches set colours so a recycled row never keeps the highlight of a previous
        // child.
        if (mCurrentSelectChildPosition == childPosition && mCurrentSelectGroupPosition == groupPosition) {
            childItem.playtime.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            childItem.scoName.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
        } else {
            childItem.playtime.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            childItem.scoName.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
        }
        // Rebound each time with this child's video and positions; with no listener set, a click
        // does nothing, not even change the selection.
        childItem.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScoItemClickListener != null) {
                    setSelected(childPosition, groupPosition);
                    // The redraw before the callback moves the highlight to the clicked row.
                    ElsAliChapterListAdapter.this.notifyDataSetChanged();
                    mOnScoItemClickListener.onScoClick(video);
                }
            }
        });

    }

    /**
     * Only stores positions; note the child index comes first.
     */
    public void setSelected(int childPosition, int groupPosition) {
        mCurrentSelectChildPosition = childPosition;
        mCurrentSelectGroupPosition = groupPosition;
    }

    /**
     * Same argument order as setSelected; the finished icon shows on the next redraw.
     */
    public void changeStudyStatus(int childPosition, int groupPosition) {
        mFinisnChildPosition = childPosition;
        mFinisnGroupPosition = groupPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Returns -1 until a child has been selected.
     */
    public int getCurrentSelectGroupPosition() {
        return mCurrentSelectGroupPosition;
    }

    public int getCurrentSelectChildPosition() {
        return mCurrentSelectChildPosition;
    }

    /**
     * Holders are stored as the convertView tag so recycled rows skip view lookups.
     */
    private static class GroupItemViewHolder {
        TextView chapterNumber;
        TextView chapterName;
        ImageView chapterStatus;
        LinearLayout itemLayout;
        View els_parent_alichapter_line;
    }

    private static class ChildItemViewHolder {
        ImageView selectStatus;
        TextView playtime;
        TextView scoName;
        LinearLayout itemLayout;
    }

    private GroupItemViewHolder initGroupViewHolder(View convertView) {
        GroupItemViewHolder groupItem = new GroupItemViewHolder();
        groupItem.chapterNumber = convertView
                .findViewById(R.id.els_parent_alichapter_number);
        groupItem.chapterName = convertView
                .findViewById(R.id.els_parent_alichapter_name);
        groupItem.chapterStatus = convertView
                .findViewById(R.id.els_parent_alichapter_status);
        groupItem.els_parent_alichapter_line = convertView.findViewById(R.id.els_parent_alichapter_line);
        groupItem.itemLayout = convertView.findViewById(R.id.els_alichapter_parent_item_layout);
        return groupItem;
    }

    private ChildItemViewHolder initChildreViewHolder(View convertView) {
        ChildItemViewHolder childItem = new ChildItemViewHolder();
        childItem.selectStatus = convertView
                .findViewById(R.id.els_child_alisco_selectstatus);
        childItem.playtime = convertView.findViewById(R.id.els_child_alisco_playtime);
        childItem.scoName = (TextView) convertView.findViewById(R.id.els_child_alisco_name);
        childItem.itemLayout = convertView.findViewById(R.id.els_child_alisco_layout);
        return childItem;
    }


    public interface OnScoItemClickListener {
        public void onScoClick(AliVideoInfo item);

    }

    /**
     * Null until setOnScoItemClickListener is called; child clicks are ignored until then.
     */
    private OnScoItemClickListener mOnScoItemClickListener;

    public void setOnScoItemClickListener(OnScoItemClickListener listener) {
        this.mOnScoItemClickListener = listener;
    }
}
