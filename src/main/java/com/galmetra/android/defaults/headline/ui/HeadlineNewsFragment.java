/*
 * Fragment that shows the news list for one headline channel. newInstance stores the channel id
 * and name in the arguments, onCreate reads them back, and onCreateView inflates the layout and
 * wires a list adapter keyed by the channel id, which starts loading at once. Tapping a row opens
 * the item's detail page in a web screen. Its title is the item's own channel name, or this
 * fragment's channel name when that is empty.
 */
package com.galmetra.android.defaults.headline.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPFragment;
import com.galmetra.android.defaults.headline.adapter.HeadlineNewsListAdapter;
import com.galmetra.android.defaults.headline.domain.DailyHeadline;
import com.galmetra.android.defaults.headline.domain.HeadlineChannel;
import com.galmetra.android.defaults.headline.presenter.HeadlineNewsPresenter;
import com.galmetra.android.defaults.headline.util.HeadlineUtil;
import com.galmetra.android.defaults.headline.view.HeadlineNewsView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;

public class HeadlineNewsFragment extends
        BaseMVPFragment<HeadlineNewsPresenter> implements HeadlineNewsView {

    private View mfragmentView;
    private String mChannelId;
    private String mChannelName;
    private Context mContext;

    @Override
    protected HeadlineNewsPresenter initPresenter() {
        return new HeadlineNewsPresenter(this);
    }

    /**
     * Keeping the channel in the arguments bundle rather than in fields lets the values survive
     * when the system recreates the fragment; the keys must match those read in onCreate.
     */
    public static HeadlineNewsFragment newInstance(HeadlineChannel headlineChannel) {
        HeadlineNewsFragment fragment = new HeadlineNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CHANNEL_ID", headlineChannel.getChannelId());
        bundle.putString("CHANNEL_NAME",
                headlineChannel.getChannelName());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance; with no arguments set, getArguments()
        // returns null.
        mChannelId = getArguments().getString("CHANNEL_ID");
        mChannelName = getArguments().getString("CHANNEL_NAME");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mfragmentView = inflater.inflate(R.layout.headline_news_fragment, container, false);
        // The context comes from the inflated view and is kept for the adapter and for starting
        // the detail screen.
        mContext = mfragmentView.getContext();
        initComponents();
        return mfragmentView;
    }

    private void initComponents() {
        TbcListView headlineLV = mfragmentView.findViewById(R.id.headline_news_listview);
        HeadlineNewsListAdapter headlineNewsListAdapter = new HeadlineNewsListAdapter(mChannelId,
                headlineLV, mContext);
        headlineLV.setAdapter(headlineNewsListAdapter);
        // Loading starts from onCreateView, so it runs each time this fragment's view is created.
        headlineNewsListAdapter.updateData(true);
        headlineLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast requires every item the adapter returns to be a DailyHeadline.
                DailyHeadline dailyHeadline = (DailyHeadline) adapterView.getAdapter()
                        .getItem(position);

                String contentChannelName;
                // Example: an item with an empty channel name, shown in the fragment for channel
                // "Sports", opens its detail page titled "Sports".
                if (StringUtils.isEmpty(dailyHeadline.getChannelName())) {
                    contentChannelName = mChannelName;
                } else {
                    contentChannelName = dailyHeadline.getChannelName();
                }
                HeadlineUtil
                        .navigateToHeadlineDetail(dailyHeadline.getContentId(), contentChannelName,
                                mContext);
            }
        });
    }
}
