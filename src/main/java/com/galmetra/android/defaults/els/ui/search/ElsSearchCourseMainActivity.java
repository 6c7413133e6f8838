/*
 * Lets the user search courses by keyword, in one of two modes chosen from the intent: courses
 * they can select, or their own study courses when opened from the "MeMyCourseActivity" entry.
 * Past keywords are kept as a JSON string list in shared preferences, under a separate key for
 * each mode. Typing filters that history list. A search moves the keyword to the front, keeps at
 * most ten entries, saves them, and then builds a new paged adapter whose load callback calls the
 * matching service with that keyword. Tapping a result passes its course id to
 * ElsNativeUtil.checkUserCanLoadCourse. The showCourseInfo view callback opens the detail screen.
 * In onCreate, initData must run before initview, because the mode decides both the hint and the
 * history key.
 */
package com.galmetra.android.defaults.els.ui.search;

import android.content.Intent;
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

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.core.net.constants.AppErrorCode;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.util.ServiceManager;
import com.galmetra.android.defaults.app.mapper.ElsCourseInfo;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.els.adapter.ElsListAdapter;
import com.galmetra.android.defaults.els.adapter.SearchHistoryListAdapter;
import com.galmetra.android.defaults.els.api.ElsService;
import com.galmetra.android.defaults.els.domain.QueryCondition;
import com.galmetra.android.defaults.els.presenter.ElsCourseInfoPresenter;
import com.galmetra.android.defaults.els.ui.ElsDetailNewActivity;
import com.galmetra.android.defaults.els.util.ElsNativeUtil;
import com.galmetra.android.defaults.els.util.SearchUtil;
import com.galmetra.android.defaults.els.view.ElsCourseInfoView;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.me.adapter.MyElsListAdapter;
import com.galmetra.android.defaults.me.api.MeService;
import com.galmetra.android.defaults.me.constants.MeQueryCondition;
import com.galmetra.android.defaults.me.domain.MyCourseStudy;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * @title ElsSearchCourseMainActivity
 * @describe 课程搜索 -- 课程搜索主界面
 */
public class ElsSearchCourseMainActivity extends BaseMVPActivity<ElsCourseInfoPresenter>
        implements ElsCourseInfoView {

    private LinearLayout        search_history_ll;          // 搜索历史的容器
    private LinearLayout els_search_course_ll;              // 搜索界面的右上角的“搜索”容器
    private EditText            editText_keyword;           // 文本输入框
    private TbcListView         tbcListView_course;         // 搜索结果列表
    private ElsListAdapter         adapter;                    // 课程列表数据适配器
    private MyElsListAdapter       mMyElsListAdapter;          // 我的课程列表数据适配器
    /**
     * Static, so every instance of this activity shares it, and each onCreate overwrites it from
     * the intent. It may be null, and it is passed unchanged into the course query.
     */
    private static String       categoryId;                 // 专区id，可以为空
    /**
     * Static, and set on each result tap in either mode, just before the course check is
     * requested.
     */
    private static ElsCourseInfo elsCourseInfo;             // 课程详细信息
    private boolean             hasSelectCourse;            // 是否已选课
    private String              courseId = "";              // 选课课程id
    private TextView            mClearAllHistoryBtn;        // 清空搜索历史按钮
    private ListView            mHistoryListview;           // 搜索历史记录列表
    private SearchHistoryListAdapter mHistoryListAdapter;   // 搜索历史记录列表数据适配器
    /**
     * Newest keyword first; a search keeps it at ten entries or fewer. loadHistory replaces this
     * object with the parsed list, so the listeners read the field again each time instead of
     * holding a reference.
     */
    private List<String>        mHistoryList = new ArrayList<>(); // 历史记录集合
    private View               search_main_history_border;    // 分割线
    private TextView      search_main_search_history_empty;    // 搜索历史检索未找到
    private boolean isFromMyEls = false;                        // 是否我的课程搜索界面
    private static final String SEARCH_HISTORY_ELS = "search_history_els";      // shareprefenrence的key，课程搜索历史记录
    private static final String MY_ELS_SEARCH_HISTORY = "my_els_search_history";// shareprefenrence的key，我的课程搜索历史记录

    /**
     * Only the exact value "MeMyCourseActivity" switches on my-course mode; any other value keeps
     * the default course search.
     */
    private String              navigateType = ""; // 入口标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCommonUtil.addWindowFlagSecure(getWindow(), "up_my_course");
        setContentView(R.layout.activity_search_course_main);
        // Must come before initview: isFromMyEls has to be known before initTitleLayout picks the
        // hint and loadHistory picks the preference key.
        initData();
        initview();
    }

    private void initData() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("categoryId");
        navigateType = intent.getStringExtra("navigateType");
        // compareTo returning 0 means the strings are exactly equal, case included.
        if (navigateType.compareTo("MeMyCourseActivity")==0){
            isFromMyEls = true;
        }
    }

    @Override
    protected ElsCourseInfoPresenter initPresenter() {
        return new ElsCourseInfoPresenter(this);
    }

    private void initview() {
        // The order matters: initTitleLayout looks up the views, initHistoryListView attaches an
        // adapter to the history ListView found there, and loadHistory fills that adapter.
        initTitleLayout();
        initHistoryListView();
        loadHistory();
    }

    /**
     * @describe 初始化头布局，包括搜索看条件的初始化
     */
    private void initTitleLayout() {
        // 右上角“搜索”按钮的容器
        els_search_course_ll = (LinearLayout) findViewById(R.id.els_search_course_ll);
        // 搜索历史的容器
        search_history_ll = (LinearLayout) findViewById(R.id.search_history_ll);
        // 搜索历史为空的提示
        search_main_search_history_empty = (TextView) findViewById(R.id.search_history_empty);
        // 搜索框
        editText_keyword = (EditText) findViewById(R.id.search_course_keyword_edittext);
        // 搜索结果的列表
        tbcListView_course = (TbcListView) findViewById(R.id.search_course_list_view);
        // 清空搜索列表按钮
        mClearAllHistoryBtn = (TextView) findViewById(R.id.search_main_history_clear);
        // 历史记录列表布局
        mHistoryListview = (ListView) findViewById(R.id.search_main_history_listview);
        search_main_history_border = findViewById(R.id.search_main_history_listview);
        // Each mode has its own hint text, matching the list that search() will query.
        if (isFromMyEls) {
            editText_keyword.setHint(ResourcesUtils.getString(R.string.my_els_search_hint));
        } else {
            editText_keyword.setHint(ResourcesUtils.getString(R.string.els_search_hint));
        }

        // 初始化修改后的软件盘上“搜索”的回调事件
        editText_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // event unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });

        // 搜索界面右上角的搜索按钮
        els_search_course_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                search();
            }
        });

        //输入关键字监听
        editText_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit switches the screen from results back to history, hiding the results
                // list.
                if(mHistoryListview.getVisibility() !=View.VISIBLE) {
                    mHistoryListview.setVisibility(View.VISIBLE);
                    tbcListView_course.setVisibility(View.GONE);
                    search_main_search_history_empty.setVisibility(View.GONE);
                }
                // The history adapter always shows this filtered view; the delete callback filters
                // again with the same text, so its positions match what is shown.
                List<String> resultList = SearchUtil.filterHistoryData(s.toString(), mHistoryList);
                mHistoryListAdapter.updateData(resultList);
                changeClearBtnState(resultList);
                // This runs after changeClearBtnState and hides the empty hint even when that
                // method just showed it. So while typing, a keyword with no matching history shows
                // neither list nor hint.
                search_main_search_history_empty.setVisibility(View.GONE);


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // “取消”，退出搜索界面
        TextView textBack = (TextView) findViewById(R.id.app_cancel);
        textBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * @title changeClearBtnState
     * @describe 根据搜索历史结果改变清空按钮的显示和隐藏状态
     * 如果搜索历史为空则隐藏
     * @param dataList
     */
    private void changeClearBtnState(List<String> dataList) {
        // An empty list hides the list, the clear button and the border, and shows the empty hint;
        // a non-empty one does the reverse.
        if (ListUtil.isEmptyList(dataList)) {
            mHistoryListview.setVisibility(View.GONE);
            mClearAllHistoryBtn.setVisibility(View.GONE);
            search_main_history_border.setVisibility(View.GONE);
            search_main_search_history_empty.setVisibility(View.VISIBLE);
        } else {
            mHistoryListview.setVisibility(View.VISIBLE);
            mClearAllHistoryBtn.setVisibility(View.VISIBLE);
            search_main_history_border.setVisibility(View.VISIBLE);
            search_main_search_history_empty.setVisibility(View.GONE);
        }
    }

    private void showresult() {
        // search() calls this before it checks the keyword, so even a blank keyword leaves the
        // results list showing and the history hidden.
        tbcListView_course.setVisibility(View.VISIBLE);
        mHistoryListview.setVisibility(View.GONE);
        mClearAllHistoryBtn.setVisibility(View.GONE);
        search_main_history_border.setVisibility(View.GONE);
        search_main_search_history_empty.setVisibility(View.GONE);
    }

    /**
     * @title initHistoryListView
     * @describe 初始化历史搜索列表
     */
    private void initHistoryListView() {
        mHistoryListAdapter = new SearchHistoryListAdapter(this);
        mHistoryListview.setAdapter(mHistoryListAdapter);
        mHistoryListAdapter.setHistoryClickListener(new SearchHistoryListAdapter.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String historyStr) {
                // setText fires the TextWatcher, which filters the history again; search() then
                // switches the screen to results.
                editText_keyword.setText(historyStr);
                search();
            }

            @Override
            public void onDeleteBtnClick(int position) {
                // The position comes from the history adapter, which shows the history filtered by
                // the current keyword, so it is resolved against that filtered list.
                List<String> shownList = SearchUtil.filterHistoryData(editText_keyword.getText().toString(), mHistoryList);
                // The position is resolved against the filtered list, not the full list. For
                // example, if the filter shows ["ab", "b"] out of ["a", "ab", "b"], position 1
                // removes "b", not mHistoryList.get(1), which would be "ab".
                mHistoryList.remove(shownList.get(position));
                if(!isFromMyEls){
                    // The whole remaining list is saved as JSON under the current mode's key,
                    // replacing the stored value.
                    TbcSharedpreferences.save(SEARCH_HISTORY_ELS, new Gson().toJson(mHistoryList));
                }else{
                    TbcSharedpreferences.save(MY_ELS_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                }

                mHistoryListAdapter.updateData(SearchUtil.filterHistoryData(editText_keyword.getText().toString(), mHistoryList));
                // The button state is based on the full list, so the clear button stays visible
                // while any history exists, even if the filter shows nothing.
                changeClearBtnState(mHistoryList);

            }
        });
        mClearAllHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the list and then saving it stores an empty JSON array, so loadHistory
                // later restores no entries.
                mHistoryList.clear();
                if(!isFromMyEls){
                    TbcSharedpreferences.save(SEARCH_HISTORY_ELS, new Gson().toJson(mHistoryList));
                }else{
                    TbcSharedpreferences.save(MY_ELS_SEARCH_HISTORY, new Gson().toJson(mHistoryList));
                }
                mHistoryListAdapter.updateData(mHistoryList);
                changeClearBtnState(mHistoryList);
            }
        });
    }


    /**
     * @describe 搜索课程
     */
    private void search() {
        final String keyword;

        // The keyboard is hidden before anything else, including the blank-keyword check.
        KeyboardUtils.hideSoftInput(this);
        Editable text = editText_keyword.getText();

        showresult();

        // A null or blank keyword shows a toast and returns, leaving the history, the preferences
        // and the list adapter unchanged.
        if (null == text || StringUtils.isBlank(text.toString())) {
            ActivityUtils.showShortToast(this, getString(R.string.key_not_null));
            return;
        } else {
            keyword =  editText_keyword.getText().toString();
            // Removing first avoids duplicates and moves a repeated keyword to the front. For
            // example, searching "y" in [x, y, z] gives [y, x, z].
            if(mHistoryList.contains(keyword)){
                mHistoryList.remove(keyword);
            }
            mHistoryList.add(0, keyword);
            // At most one entry is added per search, so dropping the last one is enough. For
            // example, ten entries plus a new keyword make eleven, and the oldest is dropped to
            // return to ten.
            if(mHistoryList.size() > 10){//只保存最近10条记录
                mHistoryList.remove(mHistoryList.size() - 1);
            }

            if(!isFromMyEls){
                TbcSharedpreferences.save(SEARCH_HISTORY_ELS, new Gson().toJson(mHistoryList));

                // A new adapter is built for each search, so the load callback below captures this
                // search's keyword, and the previous results adapter is replaced.
                adapter = new ElsListAdapter(tbcListView_course, this);
                tbcListView_course.setAdapter(adapter);

                View view = View.inflate(this, R.layout.native_course_search_empty_view, null);
                tbcListView_course.setEmptyView(view);

                adapter.setOnLoadListener(new com.galmetra.android.defaults.els.adapter.ElsListAdapter.onLoadListener() {
                    @Override
                    public Page<ElsCourseInfo> onLoad(Page<ElsCourseInfo> page) throws Exception {
                        // The page's rows are cleared before the request is made.
                        page.setRows(null);
                        // The category id, when the screen got one, filters the results.
                        QueryCondition queryCondition = new QueryCondition();
                        queryCondition.setCategoryId(categoryId);

                        // execute() makes a blocking call and returns the response. body() may be
                        // null, which falls through to returning null.
                        ResponseModel<Page<ElsCourseInfo>> response = ServiceManager.getCallService(ElsService.class)
                                .listMyCanSelectCourse(page,queryCondition,keyword).execute().body();
                        if (response != null) {
                            // The page is returned only on success with at least one row. A
                            // failure, a null result or zero rows all return null, and only the
                            // failure is logged.
                            if (response.getCode() == AppErrorCode.SUCCESS){
                                if (response != null && response.getResult() != null
                                        && response.getResult().getRows() != null
                                        && response.getResult().getRows().size() > 0) {
                                    return response.getResult();
                                }
                            } else {
                                LogUtil.debug("课程搜索，接口为：" + "course/listMyCanSelectCourse", response.getMsg());
                            }
                        }
                        return null;
                    }
                });
                // The load listener is set before this call, so the listener is already in place
                // when the adapter updates.
                adapter.updateData(true);
                tbcListView_course.setOnItemClickListener(new TbcFastClickUtil() {
                    @Override
                    protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                        // In this mode the list items are ElsCourseInfo objects, and a null item
                        // is ignored.
                        elsCourseInfo = (ElsCourseInfo) parent.getItemAtPosition(position);
                        if (elsCourseInfo != null) {
                            ElsNativeUtil.checkUserCanLoadCourse(elsCourseInfo.getId(), ElsSearchCourseMainActivity.this);
                        }
                    }
                });
            }else{
                TbcSharedpreferences.save(MY_ELS_SEARCH_HISTORY, new Gson().toJson(mHistoryList));

                mMyElsListAdapter = new MyElsListAdapter(tbcListView_course, this);
                tbcListView_course.setAdapter(mMyElsListAdapter);

                View view = View.inflate(this, R.layout.native_course_search_empty_view, null);
                tbcListView_course.setEmptyView(view);

                mMyElsListAdapter.setOnLoadListener(new MyElsListAdapter.onLoadListener() {
                    @Override
                    public Page<MyCourseStudy> onLoad(Page<MyCourseStudy> page) throws Exception {
                        // The rows are cleared before the request, as in the course mode.
                        page.setRows(null);
                        MeQueryCondition queryCondition = new MeQueryCondition();
                        // The course status filter is the one MeUtil gives for the label "全部"
                        // ("all").
                        queryCondition.setCourseStatus(MeUtil.getStudySchedule("全部"));

                        ResponseModel<Page<MyCourseStudy>> response = ServiceManager.getCallService(MeService.class)
                                .myStudyCourseList(page, queryCondition, keyword).execute().body();
                        if (response != null) {
                            if (response.getCode() == AppErrorCode.SUCCESS){
                                // As in the course mode, only a successful response with at least
                                // one row is returned; anything else returns null.
                                if (response != null && response.getResult() != null
                                        && response.getResult().getRows() != null
                                        && response.getResult().getRows().size() > 0) {
                                    return response.getResult();
                                }
                            } else {
                                LogUtil.debug("课程搜索，接口为：" + "course/listMyCanSelectCourse", response.getMsg());
                            }
                        }
                        return null;
                    }
                });
                mMyElsListAdapter.updateData(true);
                tbcListView_course.setOnItemClickListener(new TbcFastClickUtil() {
                    @Override
                    protected void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                        // In this mode the list items are MyCourseStudy records, and the course
                        // info is taken from them before its id is checked.
                        elsCourseInfo = ((MyCourseStudy) parent.getItemAtPosition(position)).getCourseInfo();
                        if (elsCourseInfo != null) {
                            ElsNativeUtil.checkUserCanLoadCourse(elsCourseInfo.getId(), ElsSearchCourseMainActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * 显示课程详细信息
     */
    @Override
    public void showCourseInfo(ElsCourseInfo courseInfo) {
        // The detail screen is started with the course info as a Serializable extra under the key
        // "courseinfo". It is started with startActivity, not for a result.
        Intent intent = new Intent();
        intent.setClass(this, ElsDetailNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseinfo", courseInfo);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 不能申请选课
     */
    @Override
    public void showApplyCourse() {
    }

    /**
     * 开始学习课程
     */
    @Override
    public void showOpenPhoneCourseStudyRecord(ElsCourseInfo courseInfo) {
    }

    /**
     * 加载失败
     */
    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Nothing is added here; the error is handled by the base activity.
        super.showErrorMessage(appErrorInfo);
    }

    /**
     * onResume reloads the course-mode adapter only while this flag is true, then clears it, so
     * each reload happens once.
     */
    private boolean isUpdate = false;
    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdate) {
            adapter.updateData(true);
            isUpdate = false;
        }
    }
    /**
     * @Title loadHistory
     * @Describe 获取历史搜索记录
     */
    private void loadHistory() {
        // An empty default means a missing key is treated as no history, and the initial empty
        // list is kept.
        String history = "";
        if(!isFromMyEls){
            history = TbcSharedpreferences.get(SEARCH_HISTORY_ELS, "");
        }else{
            history = TbcSharedpreferences.get(MY_ELS_SEARCH_HISTORY, "");
        }
        if (!StringUtils.isBlank(history)) {
            // Gson parses the stored JSON array into a new List<String>, which replaces the
            // field's object.
            mHistoryList = new Gson().fromJson(history, new TypeToken<List<String>>(){}.getType());
        }
        mHistoryListAdapter.updateData(mHistoryList);
        // The empty or non-empty state is set from the full loaded list, since no keyword has been
        // typed yet.
        changeClearBtnState(mHistoryList);
    }

    /**由“选课成功界面”返回的回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with the code TOUPDATESTATUS and non-null data is handled. hasSelectCourse
        // defaults to false when the extra is missing, and the status change is applied through
        // the course-mode adapter.
        if (resultCode == ElsDetailNewActivity.TOUPDATESTATUS && data != null) {
            this.hasSelectCourse = data.getBooleanExtra("hasSelectCourse", false);
            this.courseId = data.getStringExtra("courseId");
            ElsNativeUtil.changeStatus(this.hasSelectCourse, this.courseId, adapter);
        }
    }

}
