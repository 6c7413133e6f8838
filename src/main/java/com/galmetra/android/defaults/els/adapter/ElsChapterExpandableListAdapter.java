/*
 * Feeds an ExpandableListView with a course's chapters as groups and each chapter's sections as
 * children, taking the list from setItems or updateData. Group and child views are inflated once
 * and reused through a view holder kept on the view's tag, then filled from the item at their
 * position. The adapter also keeps the selected section as a group and child position pair. A
 * child click stores that pair, redraws every row so only the chosen one takes the theme color,
 * and then hands the section to the registered OnScoItemClickListener. The shared mIsVideo flag
 * decides which icon each child row draws.
 */
package com.galmetra.android.defaults.els.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.ElsScoInfo;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.domain.ElsCourseChapterItem;
import com.galmetra.android.defaults.els.util.ElsPlayUtil;
import com.galmetra.android.defaults.els.widget.ChildListView;

import java.util.List;

public class ElsChapterExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Chapters in display order, with each chapter's children being its sections; this stays null
     * until setItems or updateData is called.
     */
    private List<ElsCourseChapterItem> items;
    /**
     * Group and child index of the selected section; -1 in both means nothing is selected, since
     * row positions start at 0 and no row can match.
     */
    private int mCurrentSelectGroupPosition = -1;
    /**
     * Passed unchanged to ElsPlayUtil together with the selection state to choose each section's
     * type icon.
     */
    private String courseStandard;
    private int mCurrentSelectChildPosition = -1;
    /**
     * Starts from the constructor argument and is then reset while binding any child whose sco
     * info is present: true when it has a video URL, false otherwise. A child without sco info
     * keeps whatever value the previously bound row left.
     */
    boolean mIsVideo = false;
    /**
     * Used here only to load the completion drawable from its resources.
     */
    private Fragment mFragment;
    
    private OnScoItemClickListener mOnScoItemClickListener;

    public ElsChapterExpandableListAdapter(String courseStandard, boolean video, Fragment fragment) {
        this.courseStandard = courseStandard;
        this.mFragment = fragment;
        mIsVideo = video;
    }


    public List<ElsCourseChapterItem> getItems() {
        return items;
    }

    public void setItems(List<ElsCourseChapterItem> items) {
        this.items = items;
    }

    /**
     * Unlike setItems, this also notifies the list, so visible rows are rebound with the new data.
     */
    public void updateData(List<ElsCourseChapterItem> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount()
    {
        // With no list yet the adapter reports zero chapters, so the view shows nothing.
        int count = 0;
        if (items != null)
        {
            count = items.size();
        }

        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        int count = 0;
        // A null chapter entry, or one whose children list is null, counts as having no sections.
        ElsCourseChapterItem groupItem = items.get(groupPosition);
        if (groupItem != null && groupItem.getChildren() != null)
        {
            count = groupItem.getChildren().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return items.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are simply positions and hasStableIds returns false, so an id does not follow its
        // item when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupItemViewHolder holder = null;
        // On first use the row is inflated and its views are cached in a holder on the tag; a
        // recycled row reuses that holder, so the view lookups are not repeated.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_chapter_expandable_parent_item, parent, false);
            holder = initGroupViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        setGroupItemComponents(holder, groupPosition);
        return convertView;
    }
    
    
    private void setGroupItemComponents(GroupItemViewHolder holder, int groupPosition)
    {
        ElsCourseChapterItem groupItem = items.get(groupPosition);
        // A lone chapter shows no number. Otherwise the number is the 1-based position followed by
        // a Chinese enumeration comma, so position 2 gives 3、.
        if(items.size() == 1)
        {
            holder.chapterNumber.setVisibility(View.GONE);
        }
        else
        {
            holder.chapterNumber.setVisibility(View.VISIBLE);
            holder.chapterNumber.setText(String.valueOf(groupPosition + 1) + "、");
        }
        
        holder.chapterName.setText(groupItem.getResourceTitle());
        holder.els_expandable_parent_chapter_line.setVisibility(View.GONE);
        
        // A single chapter holding a single section hides the whole chapter header, leaving only
        // the section row visible.
        if(getChildrenCount(groupPosition) == 1 && items.size() == 1)//当只有一章是并且一章只有一节的时候
        {
            holder.itemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView,
            ViewGroup parent)
    {
        ChildItemViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.els_chapter_expandable_child_item, null);
            holder = initChildreViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChildItemViewHolder) convertView.getTag();
        }

        setChildItemComponents(holder, groupPosition, childPosition, isLastChild);
        return convertView;
    }
    
    
    private void setChildItemComponents(final ChildItemViewHolder holder, final int groupPosition, final int childPosition, boolean isLastChild)
    {
        final ElsCourseChapterItem childItem = items.get(groupPosition).getChildren().get(childPosition);
        ElsScoInfo scoInfo = childItem.getScoInfo();
        
        // Updates the shared flag before the icon call below reads it.
        if (scoInfo != null){
        	if(scoInfo.getVideoUrl() != null){
        		mIsVideo = true;
        	}else{
        		mIsVideo = false;
        	}
        }
        
        
        // Section numbering has three cases. The single-chapter, single-section case shows no
        // number. A chapter with one section shows an empty label. Otherwise the label is
        // chapter.section, 1-based, so group 1, child 2 gives 2.3、.
        if(getGroupCount() == 1 && getChildrenCount(groupPosition) == 1)//当只有一章是并且一章只有一节的时候
        {
            holder.scoNumber.setVisibility(View.GONE);
        }
        else
        {
            holder.scoNumber.setVisibility(View.VISIBLE);
            
            if (getChildrenCount(groupPosition) == 1)
            {
                holder.scoNumber.setText("");
            }
            else
            {
                holder.scoNumber.setText(String.valueOf(groupPosition + 1) + "." + String.valueOf(childPosition + 1) + "、");
            }
        }
        
        holder.scoName.setText(childItem.getResourceTitle());
        // Only the row matching both stored indices gets the theme color and the selected icon.
        // Every other row is set back to the normal color, because a recycled view keeps the
        // colors last set on it.
        if(mCurrentSelectChildPosition == childPosition && mCurrentSelectGroupPosition == groupPosition)
        {
            holder.scoNumber.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            holder.scoName.setTextColor(ResourcesUtils.getColor(R.color.themeColor));
            ElsPlayUtil.setIconByCourseType(courseStandard, holder.scoType, true, mIsVideo);
        }
        else
        {
            holder.scoNumber.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            holder.scoName.setTextColor(ResourcesUtils.getColor(R.color.app_content_text_color));
            ElsPlayUtil.setIconByCourseType(courseStandard, holder.scoType, false, mIsVideo);
        }
        
        // Only the exact status string COMPLETED shows the check mark; any other value, null
        // included, hides it.
        if("COMPLETED".equals(childItem.getFinishStatus()))
        {
            holder.childChapterStatus.setVisibility(View.VISIBLE);
            holder.childChapterStatus.setBackground(mFragment.getResources().getDrawable(R.drawable.els_ok));
        }
        else
        {
            holder.childChapterStatus.setVisibility(View.GONE);
        }
        
        // The listener captures this row's positions and item; rebinding a recycled view replaces
        // it with one for the new row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                
                // Without a registered listener, a click changes neither the selection nor the
                // display.
                if(mOnScoItemClickListener != null)
                {
                    // The selection is stored and the rows are redrawn before the callback, so the
                    // highlight already shows the clicked section when the listener runs.
                    setSelected(childPosition,groupPosition);
                    notifyDataSetChanged();
                    mOnScoItemClickListener.onScoClick(childItem);
                }
            }
        });
        
    }
    
    
    /**
     * Can also be called from outside to preselect a section. It does not refresh the list itself,
     * so notifyDataSetChanged must follow for the change to appear.
     */
    public void setSelected(int childPosition,int groupPosition)
    {
        mCurrentSelectChildPosition = childPosition;
        mCurrentSelectGroupPosition = groupPosition;
    }
    
    private GroupItemViewHolder initGroupViewHolder(View convertView)
    {
        GroupItemViewHolder mHolder = new GroupItemViewHolder();
        mHolder.chapterNumber = (TextView) convertView.findViewById(R.id.els_expandable_parent_chapter_number);
        mHolder.chapterName = (TextView) convertView.findViewById(R.id.els_expandable_parent_chapter_name);
        mHolder.chapterStatus = (ImageView) convertView.findViewById(R.id.els_expandable_parent_chapter_status);
        mHolder.els_expandable_parent_chapter_line = convertView.findViewById(R.id.els_expandable_parent_chapter_line);
        mHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.els_chapter_expandable_parent_item_layout);
        return mHolder;
    }

    private ChildItemViewHolder initChildreViewHolder(View convertView)
    {
        ChildItemViewHolder mHolder = new ChildItemViewHolder();
        mHolder.scoNumber = (TextView) convertView.findViewById(R.id.els_expandable_child_chapter_number);
        mHolder.scoName = (TextView) convertView.findViewById(R.id.els_expandable_child_chapter_name);
        mHolder.scoType = (ImageView) convertView.findViewById(R.id.els_expandable_child_chapter_type);
        mHolder.childChapterStatus = (ImageView) convertView.findViewById(R.id.els_expandable_child_chapter_status);
        mHolder.childChapterLine = convertView.findViewById(R.id.els_expandable_child_chapter_line);
        mHolder.child_child_list_view = (ChildListView) convertView.findViewById(R.id.child_child_list_view);
        mHolder.itemLayout = (LinearLayout)convertView.findViewById(R.id.els_expandable_child_chapter_layout);
        return mHolder;
    }
    
    public void setOnScoItemClickListener(OnScoItemClickListener listener)
    {
        mOnScoItemClickListener = listener;
    }

    private static class GroupItemViewHolder
    {
        TextView chapterNumber;
        TextView chapterName;
        ImageView chapterStatus;
        View els_expandable_parent_chapter_line;
        LinearLayout itemLayout;
    }

    private static class ChildItemViewHolder
    {
        TextView scoNumber;
        TextView scoName;
        ImageView scoType;
        ImageView childChapterStatus;
        View childChapterLine;
        ChildListView child_child_list_view;
        LinearLayout itemLayout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * Receives the section item of the child row the user tapped.
     */
    public interface OnScoItemClickListener
    {
        void onScoClick(ElsCourseChapterItem item);
    }

}
