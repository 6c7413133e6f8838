/*
 * Shows a paged leaderboard of user scores for one activity, with a fixed header view added to the
 * list when the adapter is built. loadData fetches a page of scores by activity id, then makes a
 * second request for the contact records of those users and copies each contact's face url onto
 * the matching score entry. getItemView then draws the rank, a circular avatar, the name and the
 * score for each entry in itemList. Any exception during loading is logged, and loadData returns
 * the page fetched so far, or null if the first request gave nothing usable.
 */
package com.galmetra.android.defaults.tam.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.EimContacts;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.tam.api.TamService;
import com.galmetra.android.defaults.tam.constants.TamConstrants;
import com.galmetra.android.defaults.tam.domain.UserScoreInfo;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class TamScoreBoardAdapter extends BaseListViewAdapter<UserScoreInfo> {
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * The activity id is sent with every page request, so one adapter always lists a single
     * activity's scores.
     */
    private String mActivityId;

    /**
     * 构造函数
     * @param listView list view
     * @param activityId activity id
     * @param context context
     */
    public TamScoreBoardAdapter(TbcListView listView, String activityId, Context context) {
        super(listView);
        this.mActivityId = activityId;
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        addHeadView(listView);
    }

    @Override
    public Page<UserScoreInfo> loadData(Page<UserScoreInfo> page) {
        // The incoming page's rows are cleared before it is passed to the service. The value
        // returned is the server's page object, not this one.
        page.setRows(null);
        Page<UserScoreInfo> result = null;
        try {
            TamService tamService = ServiceManager.getCallService(TamService.class);
            Call<ResponseModel<Page<UserScoreInfo>>> call = tamService.listUserScoreInfoByActivityId(page, this.mActivityId);
            // execute() runs the Retrofit call on the calling thread and blocks until the response
            // arrives, and body() is null for a non-successful HTTP response.
            ResponseModel<Page<UserScoreInfo>> responseModel = call.execute().body();
            if (responseModel != null && responseModel.getCode() == AppErrorCode.SUCCESS) {

                result = responseModel.getResult();
            }
            // Contacts are looked up only when the score page has rows. If the contact lookup
            // fails or returns no success code, the entries keep the face urls the score service
            // sent.
            if (result != null && result.getRows() != null) {
                List<String> userIds = getUserIds(result);
                //加载用户基本信息
                ResponseModel<List<EimContacts>> eimContactsResult = EimUtil.loadContactsWithPinyinByUserIdsCall(userIds).execute().body();

                if (eimContactsResult != null
                        && eimContactsResult.getCode() == AppErrorCode.SUCCESS) {
                    List<EimContacts> eimContacts = eimContactsResult.getResult();
                    setUserBaseInfo(eimContacts, result.getRows());
                }
            }
        } catch (Exception e) {
            LogUtil.error("获取微活动失败，接口为：listUserScoreInfoByActivityId", e);
        }
        return result;
    }

    /**
     * 添加Header
     * @param listView list view
     */
    private void addHeadView(TbcListView listView) {
        // The header is added once, at construction, so it sits above the ranked rows for every
        // page that is loaded.
        View layout = mInflater.inflate(R.layout.tam_score_board_item_header, null);
        listView.addHeaderView(layout);
    }

    @Override
    protected void updateMainView(Message msg) {
        // 空实现
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tam_score_board_list_item,
                    parent, false);
            holder = initViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setItemView(position, holder);
        return convertView;
    }

    private void setItemView(int position, ViewHolder viewHolder) {
        UserScoreInfo scoreInfo = itemList.get(position);
        if (scoreInfo != null) {
            // A null or non-positive ranking skips this block, leaving the rank view's text and
            // background unchanged.
            if (scoreInfo.getRanking() != null && scoreInfo.getRanking() > 0) {
                int i = scoreInfo.getRanking();
                // Ranks 1 to 3 show cup images with no number.
                // Higher ranks show the number on a plain background.
                viewHolder.rankTv.setText("");
                if (i == TamConstrants.USER_NUMBER_ONE) {
                    viewHolder.rankTv.setBackgroundResource(R.drawable.tam_golden_cup);
                } else if (i == TamConstrants.USER_NUMBER_TWO) {
                    viewHolder.rankTv.setBackgroundResource(R.drawable.tam_silver_cup);
                } else if (i == TamConstrants.USER_NUMBER_THREE) {
                    viewHolder.rankTv.setBackgroundResource(R.drawable.tam_copper_cup);
                } else {
                    viewHolder.rankTv.setBackgroundResource(R.drawable.tam_ranking_background);
                    // For example, ranking 5 sets the plain background and shows the text 5.
                    viewHolder.rankTv.setText(i + "");
                }
            }

            // Glide loads the face url as a bitmap, centre-cropped, and shows the default head
            // image while loading and on error. setResource is overridden so that the bitmap is
            // wrapped in a circular drawable instead of being set directly.
            Glide.with(mContext).asBitmap().load(scoreInfo.getFaceUrl()).apply(new RequestOptions()
                    .centerCrop().error(R.drawable.user_head_img_default_cover)
                    .placeholder(R.drawable.user_head_img_default_cover)).into(new
                    BitmapImageViewTarget(viewHolder.headImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory
                            .create(mContext.getResources(), resource);
                    roundedBitmapDrawable.setCircular(true);
                    viewHolder.headImage.setImageDrawable(roundedBitmapDrawable);
                }
            });
            viewHolder.nameTv.setText(scoreInfo.getUserName());
            // The total score is formatted into the tam_score_board_score_value string for
            // display.
            int totalScore = scoreInfo.getTotalScore();
            viewHolder.scoreTv.setText(ResourcesUtils.getString(R.string.tam_score_board_score_value, totalScore));
        }
    }

    /**
     * Collects user ids in row order for the contact request; duplicate ids are passed on as they
     * are.
     */
    private List<String> getUserIds(Page<UserScoreInfo> page) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < page.getRows().size(); i++) {
            result.add(page.getRows().get(i).getUserId());
        }
        return result;
    }

    /**
     * For each score entry, the first contact with an equal user id supplies the face url, and the
     * search stops there. Entries with no match keep their existing url. The work grows with rows
     * times contacts, for example 20 rows and 20 contacts need up to 400 comparisons.
     */
    private void setUserBaseInfo(List<EimContacts> eimContacts, List<UserScoreInfo> scoreInfos) {
        for (int i = 0; i < scoreInfos.size(); i++) {
            UserScoreInfo scoreInfo = scoreInfos.get(i);
            for (int j = 0; j < eimContacts.size(); j++) {
                EimContacts contacts = eimContacts.get(j);
                String userId = contacts.getUserId();
                if (scoreInfo.getUserId().equals(userId)) {
                    scoreInfo.setFaceUrl(contacts.getFaceUrl());
                    break;
                }
            }
        }
    }

    private class ViewHolder {

        // 排名图标
        TextView rankTv;

        // 头像图标
        ImageView headImage;

        // 用户名
        TextView nameTv;

        // 分数
        TextView scoreTv;
    }

    /**
     * Looks up the four child views once per inflated row so that later binds reuse them through
     * the tag.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.rankTv = (TextView) view.findViewById(R.id.tam_score_board_list_item_ranking_icon);
        holder.headImage = (ImageView) view.findViewById(R.id.tam_score_board_list_item_headimage);
        holder.nameTv = (TextView) view.findViewById(R.id.tam_score_board_list_item_name);
        holder.scoreTv = (TextView) view.findViewById(R.id.tam_score_board_list_item_score);
        return holder;
    }

}
