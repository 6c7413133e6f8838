/*
 * Feeds latest-knowledge cards to a RecyclerView with the same update path as the course list:
 * updateData hands the list through a worker thread to homeHandler, which swaps it and refreshes
 * everything. Binding picks a cover from the knowledge type and stored file name, then shows the
 * view count and creation time. A tap opens the item's detail link in AppWebViewActivity under the
 * km_user app code.
 */
package com.galmetra.android.defaults.res.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.res.domain.KmKnowledgeDetail;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：最新知识适配器
 */
public class ResLatestKMAdapter extends RecyclerView.Adapter<ResLatestKMAdapter.KmViewHolder> {

    private List<KmKnowledgeDetail> mKmKnowledgeDetails;
    private Fragment mFragment;
    /**
     * Bound to the looper of the thread that constructs the adapter; the list swap and full
     * refresh happen on that thread.
     */
    private Handler homeHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            mKmKnowledgeDetails = (List<KmKnowledgeDetail>) msg.obj;
            notifyDataSetChanged();
        }
    };

    public ResLatestKMAdapter(List<KmKnowledgeDetail> kmKnowledgeDetails, Fragment mFragment) {
        super();
        this.mFragment = mFragment;
        this.mKmKnowledgeDetails = kmKnowledgeDetails;
    }

    /**
     * Returns at once; the new list is shown only once homeHandler handles the message.
     */
    public void updateData(final List<KmKnowledgeDetail> latestKnowledgeList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = latestKnowledgeList;
                homeHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public KmViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.res_index_latset_km_item, null);
        return new KmViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mKmKnowledgeDetails == null ? 0 : mKmKnowledgeDetails.size();
    }


    @Override
    public void onBindViewHolder(KmViewHolder holder, int position) {
        final KmKnowledgeDetail knowledgeDetail = mKmKnowledgeDetails.get(position);
        // A null entry is skipped without touching the holder.
        if (knowledgeDetail == null) {
            return;
        }
        // Types are matched with compareTo, meaning exact case-sensitive equality, except ONLINE,
        // which is a substring match. A null or unlisted type loads the title image with the
        // default cover as placeholder. Each fixed type shows a bundled icon with an empty URL.
        if (knowledgeDetail.getKnowledgeType() == null) {
            ImageLoader.setRoundCornerCoverImage(holder.cover, knowledgeDetail.getTitleImgagePath(), R.drawable.default_cover_km);
        } else if (knowledgeDetail.getKnowledgeType().compareTo("DOC") == 0) {
            // The file-name checks run in order on the lowercased name, so "Plan.DOCX" and any
            // name containing both doc and pdf get the Word icon, while "slides.pptx" gets the PPT
            // icon.
            if (knowledgeDetail.getStoredFileName().toLowerCase().contains("word") ||
                    knowledgeDetail.getStoredFileName().toLowerCase().contains("doc")) {
                ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_word);
            } else if (knowledgeDetail.getStoredFileName().toLowerCase().contains("ppt")) {
                ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_ppt);
            } else if (knowledgeDetail.getStoredFileName().toLowerCase().contains("pdf")) {
                ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_pdf);
            }
        } else if (knowledgeDetail.getKnowledgeType().compareTo("PIC") == 0) {
            ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_image);
        } else if (knowledgeDetail.getKnowledgeType().compareTo("VIDEO") == 0) {
            ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_video);
        } else if (knowledgeDetail.getKnowledgeType().compareTo("AUDIO") == 0) {
            ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_audio);
        } else if (knowledgeDetail.getKnowledgeType().contains("ONLINE")) {//网址显示
            ImageLoader.setRoundCornerCoverImage(holder.cover, "", R.drawable.km_h5);
        } else {
            ImageLoader.setRoundCornerCoverImage(holder.cover, knowledgeDetail.getTitleImgagePath(), R.drawable.default_cover_km);
        }
        holder.title.setText(knowledgeDetail.getKnowledgeName());
        // The count is printed as plain text, with 0 shown as "0".
        if (knowledgeDetail.getViewCnt() == 0) {
            holder.count.setText("" + 0);
        } else {
            holder.count.setText("" + knowledgeDetail.getViewCnt());
        }
        // A createTime of 0 leaves the date text untouched. Otherwise it is read as epoch
        // milliseconds and shown as yyyy-MM-dd HH:mm in the device's default time zone.
        if (knowledgeDetail.getCreateTime() != 0) {
            long mTime = knowledgeDetail.getCreateTime();
            long currentTime = Long.parseLong(String.valueOf(mTime));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = sdf.format(new Date(currentTime));
            holder.date.setText(time);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TbcFastClickUtil.isFastDoubleClick()) {
                    return;
                }
                CkEventCollectionUtil.ResNewKMSLoading();
                String urlPostfix = "";
                String fileName = knowledgeDetail.getStoredFileName();
                // The suffix is the last three characters of a stored name longer than three. For
                // example, "report.pdf" gives "pdf" and "a.docx" gives "ocx", while "abc" or an
                // empty name gives "".
                if (StringUtils.isNotEmpty(fileName) && fileName.length() > 3) {
                    urlPostfix = fileName.substring(fileName.length() - 3);
                }
                // The detail link is built for the km_user module from the knowledge id and
                // suffix, then formatted for the SEARCH context before it becomes the url extra.
                String modelInfo = MobileAppUtil.getModelDetailLink("km_user", knowledgeDetail.getKnowledgeId(), urlPostfix);
                String url = LinkUtil.getFormatLink(modelInfo, "SEARCH");
                
                // The intent is built from the fragment's activity and started through the
                // fragment, so the fragment must still be attached when the tap arrives.
                Intent intent = new Intent(mFragment.getActivity(),
                    AppWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("appCode", "km_user");
                mFragment.startActivity(intent);
            }
        });
    }

    public class KmViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView cover;
        TextView title;
        TextView date;
        TextView count;

        /**
         * Each child view is looked up once by id, so binding reuses the same references.
         */
        public KmViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.res_latest_km_list_item_layout);
            cover = (ImageView) itemView.findViewById(R.id.res_latest_km_cover);
            title = (TextView) itemView.findViewById(R.id.res_latest_km_title);
            date = (TextView) itemView.findViewById(R.id.res_latest_km_date);
            count = (TextView) itemView.findViewById(R.id.res_latest_km_count);
        }
    }
}
