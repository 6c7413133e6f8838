/*
 * RecyclerView adapter listing knowledge items. Each row shows a cover picked from the file type,
 * the item name, and a category label followed by the raw file type. Binding stores the item's
 * knowledge id in the row view's tag. The click listener installed when the row is created reads
 * that tag at click time and starts KnowledgeDownloadActivity with it as the "knowledgeId" extra.
 * setmKnowledgeInfos only swaps the list reference and does not notify, so the caller must refresh
 * the adapter after setting it.
 */
package com.galmetra.android.defaults.km.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.mapper.KnowledgeInfo;
import com.galmetra.android.defaults.km.ui.KnowledgeDownloadActivity;
import com.galmetra.android.defaults.km.util.KmUtil;

import java.util.List;

/**
 * 知识下载中的适配器
 */
public class KmDownloadFragmentAdapter extends RecyclerView.Adapter<KmDownloadFragmentAdapter.ViewHolder> {
    LayoutInflater mLayoutInflater;
    Fragment mFragment;
    /**
     * Null until setmKnowledgeInfos is called; getItemCount guards against that.
     */
    private List<KnowledgeInfo> mKnowledgeInfos;

    public void setmKnowledgeInfos(List<KnowledgeInfo> mKnowledgeInfos) {
        this.mKnowledgeInfos = mKnowledgeInfos;
    }

    /**
     * The inflater comes from the fragment's activity, so the fragment must already be attached
     * when the adapter is built; clicks also need it attached to start the activity.
     */
    public KmDownloadFragmentAdapter(Fragment fragment) {
        mLayoutInflater = LayoutInflater.from(fragment.getActivity());
        this.mFragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.course_download_fragment_item, parent, false);

        ViewHolder itemViewHolder = new ViewHolder(view);

        // The listener is attached once per holder but reads the tag on each click, so a recycled
        // row opens whichever item was bound to it last.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String knowledgeId = (String) v.getTag();
                Intent intent = new Intent();
                intent.setClass(mFragment.getActivity(), KnowledgeDownloadActivity.class);
                intent.putExtra("knowledgeId", knowledgeId);
                mFragment.getActivity()
                        .startActivity(intent);
            }
        });

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must not change size without
        // the adapter being notified.
        final KnowledgeInfo knowledgeInfo = mKnowledgeInfos.get(position);

        // This must run on every bind, because the click listener takes the knowledge id from this
        // tag.
        holder.itemView.setTag(knowledgeInfo.getKnowledgeId());

        String fileType = knowledgeInfo.getFileType();

        /** 图片 */
        holder.coverImageView.setImageResource(KmUtil.getFileTypeCover(fileType));

        /** 知识名称 */
        holder.nameTextView.setText(knowledgeInfo.getKnowledgeName());

        /** 知识文件类型 */
        holder.fileTypeView.setText(mFragment.getString(R.string.dm_status_category) + knowledgeInfo.getFileType());
    }

    @Override
    public int getItemCount() {
        // Returns zero before a list is set, so an adapter attached early draws no rows instead of
        // failing.
        return mKnowledgeInfos != null ? mKnowledgeInfos.size() : 0;
    }

    /**
     * Caches the three child views, looked up once per created row, so binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImageView;
        private TextView nameTextView;
        private TextView fileTypeView;


        public ViewHolder(View view) {
            super(view);
            coverImageView = ((ImageView) view.findViewById(R.id.course_download_fragment_course_cover));
            nameTextView = ((TextView) view.findViewById(R.id.course_download_fragment_course_name));
            fileTypeView = ((TextView) view.findViewById(R.id.course_download_fragment_course_sco_sum));
        }
    }
}
