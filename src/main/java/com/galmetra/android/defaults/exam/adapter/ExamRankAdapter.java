/*
 * Feeds a ListView with exam ranking rows built from ExamRankingsInfo. The list arrives later
 * through updateData, which swaps the reference and asks the view to redraw; until then the
 * adapter reports no rows. getView inflates a row once and caches its child views in a tag-held
 * ViewHolder. fillHolderWithData then writes the rank badge, avatar, name and score into that
 * holder.
 */
package com.galmetra.android.defaults.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.exam.domain.ExamRankingsInfo;
import com.galmetra.android.defaults.exam.util.ExamUtil;

import java.util.List;

public class ExamRankAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    /**
     * Null until the first updateData call, and getCount treats null as an empty list.
     */
    private List<ExamRankingsInfo> rankList;
    private Context context;

    public ExamRankAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void updateData(List<ExamRankingsInfo> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rankList != null ? rankList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attach set to false gives the row the parent's layout params
            // while leaving the adding to the ListView.
            convertView = mLayoutInflater.inflate(R.layout.exam_rank_list_item, parent, false);
            holder = new ViewHolder();
            holder.winnerMedalIv = convertView.findViewById(
                    R.id.exam_rank_list_item_winner_medal_iv);
            holder.rankTv = convertView.findViewById(R.id.exam_rank_list_item_rank_num_iv);
            holder.faceIv = convertView.findViewById(R.id.exam_rank_list_item_face_iv);
            holder.userNameTv = convertView.findViewById(R.id.exam_rank_list_item_user_name_tv);
            holder.scoreTv = convertView.findViewById(R.id.exam_rank_list_item_score_tv);
            // The tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        fillHolderWithData(holder, rankList.get(position));
        return convertView;
    }

    private void fillHolderWithData(ViewHolder holder, ExamRankingsInfo item) {
        // Ranks 1 to 3 show a medal image in place of the number. Every branch sets the visibility
        // of both views, so a recycled row never keeps the wrong one; for example, rank 4 hides
        // the medal and shows "4".
        if (item.getRank() == 1) {
            holder.rankTv.setVisibility(View.INVISIBLE);
            holder.winnerMedalIv.setVisibility(View.VISIBLE);
            holder.winnerMedalIv.setImageResource(R.drawable.exam_rank_1_icon);
        } else if (item.getRank() == 2) {
            holder.rankTv.setVisibility(View.INVISIBLE);
            holder.winnerMedalIv.setVisibility(View.VISIBLE);
            holder.winnerMedalIv.setImageResource(R.drawable.exam_rank_2_icon);
        } else if (item.getRank() == 3) {
            holder.rankTv.setVisibility(View.INVISIBLE);
            holder.winnerMedalIv.setVisibility(View.VISIBLE);
            holder.winnerMedalIv.setImageResource(R.drawable.exam_rank_3_icon);
        } else {
            holder.winnerMedalIv.setVisibility(View.INVISIBLE);
            holder.rankTv.setVisibility(View.VISIBLE);
            holder.rankTv.setText(String.valueOf(item.getRank()));
        }
        ImageLoader.setHeadRoundImageView(holder.faceIv, item.getFaceUrl(), context);
        holder.userNameTv.setText(item.getUserName());

        // A missing mark is shown as a formatted 0.
        Double scoreObj = item.getDoubleMark();
        if (scoreObj != null) {
            holder.scoreTv.setText(ExamUtil.formatScore(scoreObj));
        } else {
            holder.scoreTv.setText(ExamUtil.formatScore(0D));
        }
    }

    private static class ViewHolder {
        ImageView winnerMedalIv;
        TextView rankTv;
        ImageView faceIv;
        TextView userNameTv;
        TextView scoreTv;
    }
}
