/*
 * Shows a paged list of activities, merging two kinds of items into each page before it is
 * displayed. On page 1, loadData fetches operational activities and splits them into topped and
 * normal lists, then resets the insert state. It then fetches the regular page of activities,
 * which is requested for every page. insertOperationalActList rebuilds each page's rows as
 * follows: topped items go at the head of page 1, normal items are spread through the pages at a
 * fixed interval, and any normal items still unplaced are appended on the last page. getItemView
 * binds each merged row to a recycled item view.
 */
package com.galmetra.android.defaults.dis.adapter;

import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.dis.api.DiscoverService;
import com.galmetra.android.defaults.dis.domain.ActivityInfo;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.tam.domain.ActInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 关键元素:
 * 1.上下文内容
 * 2.公告数据
 * 3.Layout填充器
 */
public class DiscoverListAdapter extends BaseListViewAdapter<ActInfo> {

    /**
     * Index in the list being built where the next normal operational item goes. After each page
     * it is reduced by that page's final size, so it carries over as an index into the next page.
     */
    private int mInsertposition;
    /**
     * Number of regular rows left between two inserted items. Each insert advances the slot by
     * this plus one, because the inserted item itself takes a slot.
     */
    private final int insertInterval = 2;//插入间隔

    /**
     * Filled from the page 1 response. Null from the split map is replaced with an empty list by
     * resetData.
     */
    private List<ActInfo> mToppedOActList;
    private List<ActInfo> mNormalOActList;
    /**
     * Count of normal operational items already placed since page 1 was loaded. It is also the
     * start index for the next insert and for the tail append.
     */
    private int mCurrentOActNum = 0;

    private List<ActInfo> mShowingPageList;
    private String mStatus;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * status is sent as the filter in both service requests.
     */
    public DiscoverListAdapter(TbcListView lv, Context context, String status) {
        super(lv);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mStatus = status;
    }

    /**
     * The calls use execute(), so the method waits for each response. A failure in either request
     * is logged and not rethrown. If the regular request fails, null is returned and nothing is
     * merged.
     */
    @Override
    public Page<ActInfo> loadData(Page<ActInfo> page) {
        Page<ActInfo> actInfos = null;
        page.setRows(null);
        if (page.getPageNo() == 1) {
            //请求置顶活动&运营活动数据返回ActInfo列表
            try {
                ResponseModel<List<ActInfo>> listModel =
                        ServiceManager.getCallService(DiscoverService.class)
                                .listOperationalActivityInfoCall(mStatus).execute().body();
                if (listModel != null && listModel.getCode() == AppErrorCode.SUCCESS) {
                    List<ActInfo> actInfoList = listModel.getResult();
                    handleOperationalActList(actInfoList);
                }
            } catch (Exception e) {
                LogUtil.error("获取发现模块中运营活动失败，接口为：listOperationalActivityInfos", e);
            }
            // Runs even when the operational request fails, so both lists are non-null before any
            // insert. With 2 topped items the first slot is 4, which comes after the topped items
            // and two regular rows.
            resetData();
        }
        try {
            ActivityInfo actInfo = new ActivityInfo();
            actInfo.setOrderType("START_TIME_DESC");
            actInfo.setStatus(mStatus);
            ResponseModel<Page<ActInfo>> normalAct = ServiceManager.getCallService(DiscoverService.class)
                    .searchMyActivities(page, actInfo).execute().body();
            if (normalAct != null && normalAct.getCode() == AppErrorCode.SUCCESS) {
                actInfos = normalAct.getResult();
            }

        } catch (Exception e) {
            LogUtil.error("获取发现模块中线下活动失败，接口为：searchMyActivities", e);
        }
        // Receives null when the regular request failed, in which case it changes nothing.
        insertOperationalActList(actInfos);
        return actInfos;
    }

    private void resetData() {
        if (mToppedOActList == null) {
            mToppedOActList = new ArrayList<>();
        }
        if (mNormalOActList == null) {
            mNormalOActList = new ArrayList<>();
        }
        mInsertposition = mToppedOActList.size() + insertInterval;
        mCurrentOActNum = 0;
    }

    /**
     * 置顶活动列表，普通活动列表
     */
    private void handleOperationalActList(List<ActInfo> actInfoList) {
        // A null or empty response leaves the lists held before unchanged.
        if (ListUtil.isNotEmptyList(actInfoList)) {
            DiscoverUtil.setOperationalActType(actInfoList);
            Map<String, List<ActInfo>> map = DiscoverUtil.separateTopAndNormalList(actInfoList);
            // A key absent from the map yields null here, which resetData then turns into an empty
            // list.
            mToppedOActList = map.get("TOPPED_ACT");
            mNormalOActList = map.get("UNTOPPED_ACT");
        }
    }

    /**
     * Worked example with 1 topped item and 10 rows: the list starts with 11 entries, and slots 3,
     * 6, 9 and 12 receive normal items, so the size grows to 15. The next slot, 15, lies outside
     * the list and becomes 0 for page 2, so that page opens with a normal item.
     */
    public void insertOperationalActList(Page<ActInfo> page) {
        if (page != null && page.getRows() != null) {
            mShowingPageList = new ArrayList<>();
            mShowingPageList.addAll(page.getRows());
            if (ListUtil.isNotEmptyList(mToppedOActList) && page.getPageNo() == 1) {
                mShowingPageList.addAll(0, mToppedOActList);
            }
            if (ListUtil.isNotEmptyList(mNormalOActList)) {
                int i;
                // Once a slot lies outside the list, later iterations change neither the size nor
                // the slot, so the rest of the loop inserts nothing.
                for (i = mCurrentOActNum; i < mNormalOActList.size(); i++) {
                    // An item is inserted only when its slot lies inside the current list.
                    // Otherwise it is left for a later page or the tail append.
                    if (mInsertposition < mShowingPageList.size()) {
                        //插入普通的活动列表
                        mShowingPageList.add(mInsertposition, mNormalOActList.get(i));
                        mCurrentOActNum++;
                        mInsertposition += insertInterval + 1;
                    }
                }
                // Carries the next slot over as an index into the following page.
                mInsertposition -= mShowingPageList.size();
            }
            //将剩下的公告都在线下活动列表末尾添加渲染
            if (!page.isHasNext() && mCurrentOActNum < mNormalOActList.size()) {
                mShowingPageList.addAll(mShowingPageList.size(),
                        ListUtil.getChildList(mNormalOActList, mCurrentOActNum, mNormalOActList.size()));
            }
            //覆盖源数据
            page.setRows(mShowingPageList);
        }
    }

    /**
     * A ViewHolder kept as the view's tag lets recycled rows skip the findViewById lookups. Those
     * lookups run only when a new row is inflated.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder onlineActViewHolder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.discover_list_item, null);
            onlineActViewHolder = initViewHolder(convertView);
            convertView.setTag(onlineActViewHolder);
        } else {
            onlineActViewHolder = (ViewHolder) convertView.getTag();
        }
        setItemComponent(position, onlineActViewHolder);
        return convertView;
    }

    /**
     * 为item组件填充内容
     *
     * @param position            加载视图的位置
     * @param onlineActViewHolder holder
     */
    private void setItemComponent(int position, ViewHolder onlineActViewHolder) {
        ActInfo actInfo = itemList.get(position);
        ImageLoader.setImageView(onlineActViewHolder.coverIv, actInfo.getCoverPath(),
                R.drawable.discover_list_item_default_cover, mContext);
        // The type icon marks items whose actType is act_operational, and is hidden for all
        // others.
        if ("act_operational".equals(actInfo.getActType())) {
            onlineActViewHolder.typeIv.setVisibility(View.VISIBLE);
        } else {
            onlineActViewHolder.typeIv.setVisibility(View.GONE);
        }
        onlineActViewHolder.titleTv.setText(actInfo.getActivityName());
        // The range is shown only when both times are present. Each time is turned into a Date,
        // formatted as yyyy.MM.dd, and the two are joined with a dash.
        if (actInfo.getStartTime() != null && actInfo.getEndTime() != null) {
            onlineActViewHolder.timeTv.setVisibility(View.VISIBLE);
            String startTimeTxt =
                    DateUtil.formatDate(new Date(actInfo.getStartTime()), "yyyy.MM.dd");
            String endTimeTxt = DateUtil.formatDate(new Date(actInfo.getEndTime()), "yyyy.MM.dd");
            onlineActViewHolder.timeTv.setText(startTimeTxt + "—" + endTimeTxt);
        } else {
            onlineActViewHolder.timeTv.setVisibility(View.GONE);
        }
        // A status that maps to empty stage text hides the stage label entirely.
        String stageText = DiscoverUtil.getActStageText(actInfo.getStatus());
        if (StringUtils.isNotEmpty(stageText)) {
            onlineActViewHolder.stageTv.setVisibility(View.VISIBLE);
            onlineActViewHolder.stageTv.setText(stageText);
        } else {
            onlineActViewHolder.stageTv.setVisibility(View.GONE);
        }
    }


    /**
     * item视图初始化
     *
     * @param view view
     * @return viewHolder
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.coverIv = view.findViewById(R.id.discover_list_item_cover);
        viewHolder.stageTv = view.findViewById(R.id.discover_list_item_stage);
        viewHolder.typeIv = view.findViewById(R.id.discover_list_item_type_icon);
        viewHolder.titleTv = view.findViewById(R.id.discover_list_item_title);
        viewHolder.timeTv = view.findViewById(R.id.discover_list_item_time);
        viewHolder.itemLayout = view.findViewById(R.id.discover_list_item_layout);
        return viewHolder;
    }


    @Override
    protected void updateMainView(Message msg) {
    }


    /**
     * Holds the child views of one row so they are looked up once per inflated view.
     */
    private class ViewHolder {
        ImageView coverIv;
        TextView stageTv;
        ImageView typeIv;
        TextView titleTv;
        TextView timeTv;
        LinearLayout itemLayout;
    }
}
