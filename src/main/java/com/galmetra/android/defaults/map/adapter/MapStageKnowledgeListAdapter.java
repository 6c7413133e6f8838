/*
 * Lists a stage's knowledge items on the shared chapter-child row layout, with a lock icon in
 * preview and no icon otherwise. A tap sends the item id and a short type string to a listener.
 * updateData sets the list and preview flag and triggers a redraw. getView recycles rows through a
 * ViewHolder tag before setItemView fills them. The type string is worked out from the stored file
 * name only at tap time.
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
import com.galmetra.android.defaults.km.domain.KmKnowledgeDetail;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.util.List;

/**
 * Description：map stage 知识学习列表
 *
 */
public class MapStageKnowledgeListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null until updateData. getCount then reports 0, and setItemView reads this list by position.
     */
    private List<KmKnowledgeDetail> mKnowledgeDetails;

    /**
     * Controls both the lock icon and whether taps reach the listener.
     */
    private boolean mIsPreview = false;

    /**
     * Description: 点击事件
     */
    public interface OnItemClickListener {
        void onItemClicked(String knowledgeId, String type);
    }

    public MapStageKnowledgeListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and flag, then notifies the list view so the rows are rebound
     * with the new values.
     */
    public void updateData(List<KmKnowledgeDetail> knowledgeDetails, boolean isPreview) {
        this.mKnowledgeDetails = knowledgeDetails;
        this.mIsPreview = isPreview;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mKnowledgeDetails != null) {
            return mKnowledgeDetails.size();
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
        // Reuses the ViewHolder saved on a recycled row, so view lookups happen once per inflated
        // row.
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
     * Fills one row: name text, status icon by preview mode, hidden divider, and a fresh tap
     * handler bound to this item.
     */
    private void setItemView(int position, final ViewHolder viewHolder) {
        final KmKnowledgeDetail knowledgeInfo = mKnowledgeDetails.get(position);
        viewHolder.scoName.setText(knowledgeInfo.getKnowledgeName());
        // This list tracks no completion state, so the icon depends only on preview mode.
        if (mIsPreview) {
            viewHolder.childChapterStatus.setVisibility(View.VISIBLE);
            viewHolder.childChapterStatus.setBackgroundResource(R.drawable.els_lock);
        } else {
            viewHolder.childChapterStatus.setVisibility(View.GONE);
        }
        // The shared layout's divider line stays hidden here.
        viewHolder.childChapterLine.setVisibility(View.GONE);
        // Replaced on each bind, so a recycled row's tap refers to the item it now shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in quick succession are dropped before any work is done.
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (mOnItemClickListener != null && !mIsPreview) {
                    // The type is the last three characters of the stored file name. For example,
                    // "notes.pdf" (length 9) gives substring(6), which is "pdf".
                    String type = "";
                    String fileName = knowledgeInfo.getStoredFileName();
                    // Names of three characters or fewer leave type as the initial value. For
                    // example, "pdf" alone has length 3, which fails the length check.
                    if (StringUtils.isNotEmpty(fileName) && fileName.length() > 3) {
                        type = fileName.substring(fileName.length() - 3);
                    }
                    mOnItemClickListener.onItemClicked(knowledgeInfo.getKnowledgeId(), type);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the row's child views by the shared layout ids and returns them bundled for the
     * tag.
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
