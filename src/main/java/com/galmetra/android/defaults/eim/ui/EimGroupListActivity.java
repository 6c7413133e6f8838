/*
 * Lists the user's groups with a search box. onCreate sets up the list and the search bar, then
 * asks the presenter for groups; showGroupListView receives them, keeps the full list and displays
 * it. Each keystroke filters that kept list through TamUtil.filterGroupData and shows only the
 * result, so the full list itself is never replaced by a filter. Tapping a group hands its id and
 * name to the presenter's getActInfo, and the two navigate callbacks open either an activity chat,
 * closing this page, or a group chat, keeping it open.
 */
package com.galmetra.android.defaults.eim.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.eim.adapter.EimGroupListAdapter;
import com.galmetra.android.defaults.eim.domain.EimGroup;
import com.galmetra.android.defaults.eim.presenter.EimGroupListPresenter;
import com.galmetra.android.defaults.eim.util.EimUtil;
import com.galmetra.android.defaults.eim.view.EimGroupListView;
import com.galmetra.android.defaults.tam.util.TamUtil;

import java.util.List;

/**
 * 查看群列表 页面
 */
public class EimGroupListActivity extends BaseMVPActivity<EimGroupListPresenter> implements EimGroupListView {

    private EimGroupListAdapter mGroupListAdapter;
    /**
     * Full unfiltered list from the presenter, used as the source for every search; null until
     * showGroupListView runs.
     */
    private List<EimGroup> mEimGroupList;

    @Override
    protected EimGroupListPresenter initPresenter() {
        return new EimGroupListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eim_group_list_activity);
        // initComponents must come first because showGroupListView and the search listener use
        // mGroupListAdapter created there.
        initComponents();
        loadData();
    }

    private void initComponents(){
        initFinishBtn(R.id.return_btn);
        initSearchBar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.eim_group_listview);
        if(recyclerView != null){
            // Keeps the list from taking focus away from the search box.
            recyclerView.setFocusable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            mGroupListAdapter = new EimGroupListAdapter();
            recyclerView.setAdapter(mGroupListAdapter);
            mGroupListAdapter.setOnGroupClickListener(new EimGroupListAdapter.OnGroupClickListener() {
                @Override
                public void onGroupItemlick(String id, String name) {
                    mPresenter.getActInfo(id, name);
                }

            });
        }
    }

    private void initSearchBar(){
        EditText tamSearchEdit = (EditText) findViewById(R.id.tam_search_et);
        if(tamSearchEdit != null){
            tamSearchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                    // Filtering always starts from the full list, so deleting characters widens
                    // the results again instead of narrowing a previous filter.
                    List<EimGroup> undoneActInfos = TamUtil.filterGroupData(text.toString(),
                            mEimGroupList);
                    mGroupListAdapter.updateData(undoneActInfos);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private void loadData(){
        mPresenter.getGroupList();
    }

    @Override
    public void showGroupListView(List<EimGroup> eimGroupList) {
        mEimGroupList = eimGroupList;
        mGroupListAdapter.updateData(eimGroupList);
    }

    @Override
    public void navigateToActChatActivity(String actId, String actName, String actSchedId,
                                          String onlineType, String actState, Boolean batchSign) {
        TamUtil.navigateToChatActivity(this,actId,actName,actSchedId,onlineType,actState,
                batchSign != null?batchSign:false);
        finish();
    }

    @Override
    public void navigateToGroupChatActivity(String targetId, String groupName) {
        // Unlike the activity chat route, this one leaves the group list open beneath the chat.
        EimUtil.navigateToGroupChatActivity(this, targetId, groupName);
    }
}
