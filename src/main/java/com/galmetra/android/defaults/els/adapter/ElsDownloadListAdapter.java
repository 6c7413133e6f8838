/*
 * An expandable list adapter for downloaded content: each group row shows a chapter title and each
 * child row shows a section title, text colour and download-state icon. The adapter reads and
 * mutates the shared items list in place, so status and selection updates change the caller's
 * objects and then refresh the list with notifyDataSetChanged. Views are reused through holders
 * stored as tags, and a click on a child row is forwarded to the registered OnScoItemClickListener
 * only when the section has a video URL and is not yet completed.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.dm.constants.DmDownLoadStatus;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

/** 
 * 已下载列表，沿用章节列表的数据源
 */
public class ElsDownloadListAdapter extends BaseExpandableListAdapter {

    /**
     * Top-level entries are the groups and their getChildren lists are the rows; every other
     * method indexes into this list without copying it.
     */
    private List<ElsCourseChapterItem> items;       // 组成数据源用的集合（sco）

    private Activity mActivity;

    private OnScoItemClickListener mOnScoItemClickListener;

    public ElsDownloadListAdapter(List<ElsCourseChapterItem> items, Activity activity) {
        this.items = items;
        this.mActivity = activity;
    }

    /**
     * Scans every child of every group and updates all children whose resource id equals scoResId,
     * so duplicates are all updated; with no match nothing changes but the list is still
     * refreshed. A null scoResId throws because equals is called on it.
     */
    public void setDownloadStatus(String scoResId, byte downoadStatus) {

        for (int i = 0; i < items.size(); i++) {

            List<ElsCourseChapterItem> childs = items.get(i).getChildren();
            for (int j = 0; j < childs.size(); j++) {
                ElsCourseChapterItem item = childs.get(j);
                if (scoResId.equals(item.getResourceId())) {
                    item.setDownloadStatus(downoadStatus);
                }
            }
        }
        notifyDataSetChanged();
    }


    public List<ElsCourseChapterItem> getItems() {
        return items;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the caller must trigger
     * a refresh after replacing the data.
     */
    public void setItems(List<ElsCourseChapterItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {

        // A null list yields zero groups instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ElsCourseChapterItem item = items.get(groupPosition);

        // A group with null children reports zero rows, so it renders as a group that cannot
        // expand to anything.
        if (item != null && item.getChildren() != null) {
            return item.getChildren().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupItemViewHolder groupItemViewHolder = null;
        // Inflates and caches the holder only for a fresh view; recycled views reuse the holder
        // from their tag, so the tag must always be a GroupItemViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_downloaded_chapter_expandable_parent_item, parent, false);

            groupItemViewHolder = initGroupViewHolder(convertView);

            convertView.setTag(groupItemViewHolder);
        } else {
            groupItemViewHolder = (GroupItemViewHolder) convertView.getTag();
        }
        setGroupItemComponents(groupItemViewHolder, groupPosition);


        return convertView;
    }


    private void setGroupItemComponents(GroupItemViewHolder groupItemViewHolder, int groupPosition) {
        ElsCourseChapterItem item = items.get(groupPosition);

        groupItemViewHolder.chapterName.setText(item.getResourceTitle());
        // The group divider is always hidden here; separation between chapters is drawn by the
        // child divider instead.
        groupItemViewHolder.els_expandable_parent_chapter_line.setVisibility(View.GONE);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildItemViewHolder childItemViewHolder = null;
        // Same reuse scheme as group views, with the ChildItemViewHolder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_downloaded_chapter_expandable_child_item, null);

            childItemViewHolder = initChildreViewHolder(convertView);

            convertView.setTag(childItemViewHolder);
        } else {
            childItemViewHolder = (ChildItemViewHolder) convertView.getTag();
        }

        setChildItemComponents(childItemViewHolder, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    private void setChildItemComponents(final ChildItemViewHolder childItemViewHolder, int groupPosition, int childPosition, boolean isLastChild) {

        final ElsCourseChapterItem scoItem = items.get(groupPosition).getChildren().get(childPosition);

        final ElsScoInfo mScoInfo = scoItem.getScoInfo();

        // The URL is captured at bind time, so the click handler below sees the value from the
        // last bind rather than a later change to the section.
        final String url = (mScoInfo != null &&
                StringUtils.isNotEmpty(mScoInfo.getVideoUrl())) ?
                mScoInfo.getVideoUrl() : "";

        childItemViewHolder.scoName.setText(scoItem.getResourceTitle());
        // Sections without a video URL are greyed out to show that clicking them does nothing.
        if ((mScoInfo != null &&
                StringUtils.isNotEmpty(mScoInfo.getVideoUrl()))) {

            childItemViewHolder.scoName.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
        } else {
            //没有url的地址不可点击
            childItemViewHolder.scoName.setTextColor(ResourcesUtils.getColor(R.color.app_hint_text_color));
        }

        // A status of zero hides the icon; any other status shows either the completed icon or the
        // downloading icon.
        if (scoItem.getDownloadStatus() == 0) {
            childItemViewHolder.downloadIcon.setVisibility(View.GONE);
        } else {
            childItemViewHolder.downloadIcon.setVisibility(View.VISIBLE);

            if (DmDownLoadStatus.COMPLETED == scoItem.getDownloadStatus()) {
                childItemViewHolder.downloadIcon.setImageResource(R.drawable.els_download_success);
            } else {
                childItemViewHolder.downloadIcon.setImageResource(R.drawable.els_downloading);
            }
        }

        // Draws a divider under the last child of every group except the final one; with three
        // groups, the last rows of groups 0 and 1 show the line and group 2 does not.
        if (isLastChild && groupPosition != items.size() - 1) {
            childItemViewHolder.childChapterLine.setVisibility(View.VISIBLE);
        } else {
            childItemViewHolder.childChapterLine.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind because recycled views would otherwise keep the
        // callback for a previous section.
        childItemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScoItemClickListener != null &&
                        StringUtils.isNotEmpty(url)) {

                    //没有下载完成则回调
                    if (DmDownLoadStatus.COMPLETED != scoItem.getDownloadStatus()) {
                        // Reaching here means url was non-empty, which implies mScoInfo was
                        // non-null at bind time.
                        mOnScoItemClickListener.onScoClick(mScoInfo.getVideoUrl(),mScoInfo);
                    }
                }
            }
        });
    }

    /**
     * 设置选中的小节
     *
     * @param childIndex   目标小节的位置
     * @param groupIndex   目标章节的位置
     */
    public void setSelected(int childIndex, int groupIndex) {

        // Marks exactly the child at (groupIndex, childIndex) as selected and clears all others;
        // for example setSelected(2, 1) leaves only group 1's third child selected, and
        // out-of-range indices clear every selection.
        for (int i = 0; i < items.size(); i++) {

            List<ElsCourseChapterItem> childs = items.get(i).getChildren();
            for (int j = 0; j < childs.size(); j++) {
                ElsCourseChapterItem item = childs.get(j);

                if (i == groupIndex && j == childIndex) {

                    item.setSelected(true);
                    //复原其他已选中的item
                } else {
                    item.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private GroupItemViewHolder initGroupViewHolder(View convertView) {

        GroupItemViewHolder itemViewHolder = new GroupItemViewHolder();

        itemViewHolder.chapterName = (TextView) convertView.findViewById(R.id.els_expandable_parent_chapter_name);
        itemViewHolder.els_expandable_parent_chapter_line = convertView.findViewById(R.id.els_expandable_parent_chapter_line);

        return itemViewHolder;
    }

    /**
     * Holder fields are looked up once per inflated view so binding avoids repeated findViewById
     * calls.
     */
    private ChildItemViewHolder initChildreViewHolder(View convertView) {

        ChildItemViewHolder itemViewHolder = new ChildItemViewHolder();

        itemViewHolder.scoName = (TextView) convertView.findViewById(R.id.els_expandable_child_chapter_name);
        itemViewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.els_download_iv);
        itemViewHolder.childChapterLine = convertView.findViewById(R.id.els_expandable_child_chapter_line);
        itemViewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.els_download_ll);

        return itemViewHolder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children stay selectable so the list's own child-click handling can run, independent of
        // the row click listener set above.
        return true;
    }

    /**
     * May be set at any time; clicks arriving while it is null are ignored.
     */
    public void setOnScoItemClickListener(OnScoItemClickListener onScoItemClickListener) {
        mOnScoItemClickListener = onScoItemClickListener;
    }

    /**
     * Cached child-row views, kept in the row view's tag.
     */
    private static class ChildItemViewHolder {
        TextView scoName;
        ImageView downloadIcon;
        View childChapterLine;
        RelativeLayout itemLayout;
    }

    private static class GroupItemViewHolder {
        TextView chapterName;
        View els_expandable_parent_chapter_line;
    }

    /**
     * Receives the section's video URL together with its info object for sections that are
     * clickable and not yet downloaded.
     */
    public interface OnScoItemClickListener {
        void onScoClick(String url,ElsScoInfo mScoInfo);
    }
}
