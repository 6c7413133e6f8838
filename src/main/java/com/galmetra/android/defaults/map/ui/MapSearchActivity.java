/*
 * Lets the user search road maps by keyword and keeps a list of recent searches beside the
 * results. Typing in the search field filters the saved history and shows it. A keyboard search
 * action, a tap on the search bar or a tap on a history entry each run a search. A search moves
 * the keyword to the front of the history, saves the history as JSON in shared preferences and
 * puts in a paging adapter that loads matching projects from MapService. mHistoryList is the full
 * history that every handler shares, and mShownHistoryList records which list the history adapter
 * last received, so that adapter positions can be turned back into keywords.
 */
package com.galmetra.android.defaults.map.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.els.adapter.SearchHistoryListAdapter;
import com.galmetra.android.defaults.els.util.SearchUtil;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.map.adapter.MapSearchListAdapter;
import com.galmetra.android.defaults.map.api.MapService;
import com.galmetra.android.defaults.map.domain.RoadMapProjectInfo;
import com.galmetra.android.defaults.map.presenter.MapSearchPresenter;
import com.galmetra.android.defaults.map.util.MapUtil;
import com.galmetra.android.defaults.map.view.MapSearchView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Search screen for road-map projects. It switches one area between the history list, an
 * empty-history label and the result list, depending on whether the user is typing or has
 * submitted a search.
 */
public class MapSearchActivity extends BaseMVPActivity<MapSearchPresenter> implements MapSearchView {

    /**
     * Shared-preferences key under which the history is stored as a Gson JSON array of strings.
     */
    private static final String MAP_SEARCH_HISTORY = "map_search_history";

    @BindView(R.id.map_search_et)
    EditText mMapSearchEt;
    @BindView(R.id.return_btn)
    TextView mReturnBtn;
    @BindView(R.id.search_map_list_view)
    TbcListView mSearchMapListView;
    @BindView(R.id.map_search_ll)
    LinearLayout mMapSearchLl;
    @BindView(R.id.search_map_history_empty)
    TextView mSearchMapHistoryEmpty;
    @BindView(R.id.search_map_main_history_listview)
    ListView mSearchMapMainHistoryListview;
    @BindView(R.id.search_map_main_history_clear)
    TextView mSearchMainHistoryClear;
    @BindView(R.id.search_map_history_ll)
    LinearLayout mSearchHistoryLl;
    private MapSearchListAdapter mAdapter;

    private SearchHistoryListAdapter mSearchHistoryListAdapter;
    /**
     * Most recent keyword first. searchMap trims it to at most 10 entries, and loadHistory
     * replaces this instance with the list parsed from storage.
     */
    private List<String> mHistoryList = new ArrayList<>();
    /**
     * The list last handed to the history adapter, either mHistoryList or a filtered copy.
     */
    private List<String> mShownHistoryList = mHistoryList;

    @Override
    protected MapSearchPresenter initPresenter() {
        return new MapSearchPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_search_activity);
        setComponents();
    }

    /**
     * initHistoryListView must run before loadHistory, because loadHistory passes the stored list
     * to mSearchHistoryListAdapter.
     */
    private void setComponents() {
        initFinishBtn(mReturnBtn);
        initTitleLayout();
        initHistoryListView();
        loadHistory();
    }

    private void initTitleLayout() {
        mMapSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMap();
            }
        });
        mMapSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor's default handling of the action go on after the
                // search has started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMap();
                }
                return false;
            }
        });
        mMapSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the field switches back from results to the history view.
                if (mSearchMapMainHistoryListview.getVisibility() != View.VISIBLE) {
                    mSearchMapMainHistoryListview.setVisibility(View.VISIBLE);
                    mSearchMapListView.setVisibility(View.GONE);
                    mSearchMapHistoryEmpty.setVisibility(View.GONE);
                }
                // mShownHistoryList is updated together with the adapter so that delete positions
                // index the filtered list.
                List<String> list = SearchUtil.filterHistoryData(s.toString(), mHistoryList);
                mSearchHistoryListAdapter.updateData(list);
                mShownHistoryList = list;
                changeClearBtnState(list);
                // When the filter matches nothing, changeClearBtnState shows the empty label, and
                // this line hides it again, so typing never shows the empty-history label.
                mSearchMapHistoryEmpty.setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 搜索
     */
    private void searchMap() {
        // The result view is shown even for blank input, so the toast appears over the result area
        // and not over the history.
        KeyboardUtils.hideSoftInput(MapSearchActivity.this);
        Editable text = mMapSearchEt.getText();
        showresult();
        if (text == null || StringUtils.isBlank(text.toString())) {
            ActivityUtils.showShortToast(this, getString(R.string.key_not_null));
        } else {
            final String keyword = mMapSearchEt.getText().toString();
            // Repeated keywords move to the front instead of being duplicated: history [a, b, c]
            // searched with b becomes [b, a, c].
            if (mHistoryList.contains(keyword)) {
                mHistoryList.remove(keyword);
            }
            mHistoryList.add(0, keyword);
            // Only one keyword is added per search, so the list is at most 11 here, and dropping
            // the last (oldest) entry brings it back to 10.
            if (mHistoryList.size() > 10) {
                mHistoryList.remove(mHistoryList.size() - 1);
            }
            TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
            // A new adapter is built on every search, so the load listener below always holds the
            // current keyword, and pages from an earlier search are not reused.
            mAdapter = new MapSearchListAdapter(mSearchMapListView, this);
            mSearchMapListView.setAdapter(mAdapter);
            mSearchMapListView.setEmptyView(View.inflate(this, R.layout.native_course_search_empty_view, null));
            mAdapter.setOnLoadListener(new MapSearchListAdapter.onLoadListener() {
                @Override
                public Page<RoadMapProjectInfo> onLoad(Page<RoadMapProjectInfo> page) throws Exception {
                    // Rows are cleared first, so a null body, a non-success code, a null result or
                    // an exception each return the page with no rows, not stale data.
                    page.setRows(null);
                    try {
                        // Uses the blocking execute() call and reads the body directly; page
                        // number and size come from the adapter's Page object.
                        ResponseModel<List<RoadMapProjectInfo>> response = ServiceManager.getCallService(MapService.class).listMyLeanRoadMapByCondition
                                (page.getPageNo(), page.getPageSize(), keyword).execute().body();
                        if (response != null) {
                            if (response.getCode() == AppErrorCode.SUCCESS) {
                                List<RoadMapProjectInfo> list = response.getResult();
                                if (list != null) {
                                    page.setRows(list);
                                }
                            } else {
                                LogUtil.debug("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition", response.getMsg());
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.error("获取学习地图列表失败，接口为：listMyLeanRoadMapByCondition", e);
                    }
                    return page;
                }
            });
            mAdapter.updateData(true);
            mSearchMapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
                    // The clicked row's project id and mobile template decide which map detail
                    // screen MapUtil opens.
                    RoadMapProjectInfo roadMapProjectInfo = (RoadMapProjectInfo) parent.getItemAtPosition(position);
                    MapUtil.navigateToMapDetail(roadMapProjectInfo.getProjectId(), roadMapProjectInfo.getMobileMapTemplate(), MapSearchActivity.this);
                }
            });
        }
    }

    private void showresult() {
        mSearchMapListView.setVisibility(View.VISIBLE);
        mSearchMapMainHistoryListview.setVisibility(View.GONE);
        mSearchMainHistoryClear.setVisibility(View.GONE);
        mSearchMapHistoryEmpty.setVisibility(View.GONE);

    }

    /**
     * Shows the history list and clear button when the list has entries; on a null or empty list
     * it shows only the empty-history label.
     */
    private void changeClearBtnState(List<String> list) {
        if (ListUtil.isEmptyList(list)) {
            mSearchMapMainHistoryListview.setVisibility(View.GONE);
            mSearchMainHistoryClear.setVisibility(View.GONE);
            mSearchMapHistoryEmpty.setVisibility(View.VISIBLE);
        } else {
            mSearchMapMainHistoryListview.setVisibility(View.VISIBLE);
            mSearchMainHistoryClear.setVisibility(View.VISIBLE);
            mSearchMapHistoryEmpty.setVisibility(View.GONE);
        }
    }

    private void initHistoryListView() {
        mSearchHistoryListAdapter = new SearchHistoryListAdapter(this);
        mSearchMapMainHistoryListview.setAdapter(mSearchHistoryListAdapter);
        mSearchHistoryListAdapter.setHistoryClickListener(new SearchHistoryListAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String item) {
                //搜索或直接修改edittext
                mMapSearchEt.setText(item);
                searchMap();
            }

            // Position indexes the list the adapter currently shows, which may be filtered, so the
            // keyword is looked up there and removed from the full history.
            @Override
            public void onDeleteBtnClick(int position) {
                //删除历史记录
                mHistoryList.remove(mShownHistoryList.get(position));
                TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                mSearchHistoryListAdapter.updateData(mHistoryList);
                mShownHistoryList = mHistoryList;
                changeClearBtnState(mHistoryList);
            }
        });
        mSearchMainHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty list is saved as "[]", so the next loadHistory reads an empty list
                // back.
                mHistoryList.clear();
                TbcSharedpreferences.save(MAP_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                mSearchHistoryListAdapter.updateData(mHistoryList);
                changeClearBtnState(mHistoryList);
            }
        });
    }

    private void loadHistory() {
        // A missing or blank stored value keeps the empty list this field starts with.
        String historyListString = TbcSharedpreferences.get(MAP_SEARCH_HISTORY, "");
        if (!StringUtils.isBlank(historyListString)) {
            // A TypeToken is needed because List<String> loses its element type at runtime, and
            // Gson would otherwise not know to build strings.
            mHistoryList = new Gson().fromJson(historyListString, new TypeToken< List<String> >(){}.getType());
        }
        mSearchHistoryListAdapter.updateData(mHistoryList);
        // mShownHistoryList must point at the new instance, because the field initializer bound it
        // to the list that was just replaced.
        mShownHistoryList = mHistoryList;
        changeClearBtnState(mHistoryList);
    }

}
