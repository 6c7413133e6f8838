/*
 * Main search screen. The user types a keyword or taps a saved history tag, and the presenter runs
 * a combined search. The result decides which category tabs to show. One tab and one fragment are
 * built per non-empty category, in a fixed order. The tab strip and the ViewPager are kept in step
 * both ways by index. Search history holds up to ten distinct keywords, newest first, and is
 * stored as a JSON string in shared preferences.
 */
package com.galmetra.android.defaults.search.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.ck.util.CkEventCollectionUtil;
import com.galmetra.android.defaults.els.adapter.ElsDetailPagerAdapter;
import com.galmetra.android.defaults.home.util.ListUtil;
import com.galmetra.android.defaults.live.view.TagCloudView;
import com.galmetra.android.defaults.search.adapter.SearchResultTabListAdapter;
import com.galmetra.android.defaults.search.constants.SearchResutlType;
import com.galmetra.android.defaults.search.domain.SearchResult;
import com.galmetra.android.defaults.search.domain.TabInfo;
import com.galmetra.android.defaults.search.presenter.SearchMainPresenter;
import com.galmetra.android.defaults.search.view.SearchMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMainActivity extends BaseMVPActivity<SearchMainPresenter> implements SearchMainView {

	//历史记录key
	private static final String SEARCH_MAIN_HISTORY = "search_main_history";

	/**
	 * Holds the tabs and pager; shown only when at least one category has results.
	 */
	@BindView(R.id.search_main_history_result_layout)
	LinearLayout mResultLayout;

	@BindView(R.id.search_main_search_empty_textview)
	TextView mEmptyView;
	//是否从资源中心进入
	private boolean isFromRes = false;

	//tab选业卡tab
	@BindView(R.id.search_main_tabs_listview)
	GridView mTabsListView;

	@BindView(R.id.search_main_history_view_pager)
	ViewPager mViewPager;
	//搜索框
	private EditText mKeywordEditText;
	//取消按钮
	private TextView mCancelBtn;
	//历史记录标签云
	private TagCloudView historyTag;
	//标签view布局
	private LinearLayout tagLinearLayout;
	//搜索的历史记录
	private List<String> mTagList = new ArrayList<>();
	//tab列表
	private List<TabInfo> mTabInfos;
	//滑动选项卡适配器
	private SearchResultTabListAdapter mTabListAdapter;
	//fragment列表(课程、知识、问题、专题)
	private ArrayList<Fragment> mFragmentList;

	/**
	 * The layout must be set before initViews, because initViews looks up views in it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		initData();
		initViews();
	}

	private void initData() {
		isFromRes = getIntent().getBooleanExtra("isfromres",false);
	}

	private void initViews() {
		mKeywordEditText = findViewById(R.id.search_main_keyword_edittext);
		// Returns false even after handling the search action, so the event is not marked as
		// consumed.
		mKeywordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					KeyboardUtils.hideSoftInput(v);
					search();
				}
				return false;
			}
		});

		//取消按钮
		mCancelBtn = findViewById(R.id.search_main_cancel_btn);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//历史记录tag
		historyTag = findViewById(R.id.search_main_history_tag);
		String historyString = TbcSPUtils.getSP().getString(SEARCH_MAIN_HISTORY, "");
		if(!StringUtils.isBlank(historyString)){
			// The saved value is a Gson-encoded list of strings; a blank value keeps the empty
			// list.
			mTagList = new Gson().fromJson(historyString, new TypeToken<List<String>>(){}.getType());
		}
		historyTag.setTags(mTagList);
		historyTag.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
			@Override
			public void onTagClick(int position) {
				// A history tap searches directly and does not reorder or resave the history.
				String keyword = mTagList.get(position);
				mKeywordEditText.setText(keyword);
				mPresenter.loadData(keyword);
			}
		});

		tagLinearLayout = findViewById(R.id.search_main_history_tag_ll);

		//tab选项卡
		mTabsListView.setFocusable(false);
		mTabListAdapter = new SearchResultTabListAdapter(this);
		// A tab tap only moves the pager, and the page listener below then moves the highlight, so
		// both paths share one selection update.
		mTabListAdapter.setOnTabClickListener(new SearchResultTabListAdapter.OnTabClickListener() {
			@Override
			public void onTabClick(int position) {
				mViewPager.setCurrentItem(position);
			}
		});

		//滑动选项卡
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// This works because tab index and page index line up, which holds as long as both
				// lists are built together.
				mTabListAdapter.setSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Blank or whitespace-only input shows a toast and sends no request.
	 */
	private void search() {
		Editable editable = mKeywordEditText.getText();
		if(editable == null || StringUtils.isBlank(editable.toString())){
			ActivityUtils.showShortToast(this, "关键词不能为空");
			return;
		}else{
			String keyword = editable.toString();
			//不包含，增加历史记录
			if(!mTagList.contains(keyword)){
				// This caps history at ten entries. With ten saved, the oldest (last) is removed,
				// then the new keyword goes to the front, leaving ten. A keyword already in the
				// list keeps its place and is not saved again.
				if(mTagList.size() > 9){
					mTagList.remove(mTagList.size()-1);
				}
				mTagList.add(0, keyword);
				TbcSPUtils.getSP().put(SEARCH_MAIN_HISTORY, new Gson().toJson(mTagList));
			}
			mPresenter.loadData(keyword);
		}
	}

	@Override
	protected SearchMainPresenter initPresenter() {
		return new SearchMainPresenter(this);
	}

	/**
	 * Called by the presenter on success. The history tags are hidden on every result, including
	 * an empty one.
	 */
	@Override
	public void showSeacrchResultList(SearchResult searchResult, String keyword) {
		tagLinearLayout.setVisibility(View.GONE);
		// This call rebuilds mTabInfos and mFragmentList, which the lines below use.
		int tabCount = getTabAndFragmentList(searchResult, keyword).size();
		if(tabCount > 0){
			mResultLayout.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			// One grid column per tab puts every tab on a single row.
			mTabsListView.setNumColumns(mTabInfos.size());
			// This resets the selection to the first tab, matching the pager's first page.
			mTabListAdapter.updateData(mTabInfos);
			mTabsListView.setAdapter(mTabListAdapter);
			// A fresh pager adapter is built for each search, so pages from the previous keyword
			// are replaced.
			ElsDetailPagerAdapter adapter = new ElsDetailPagerAdapter(getSupportFragmentManager(), mFragmentList);
			mViewPager.setAdapter(adapter);
			//搜索事件
			CkEventCollectionUtil.searchLoading(keyword,mFragmentList.size(), isFromRes);
		}else{
			mResultLayout.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			// The count argument is zero here because no category had results.
			CkEventCollectionUtil.searchLoading(keyword,0L, isFromRes);
		}
	}

	/**
	 * Tabs and fragments are appended in pairs in the fixed order course, knowledge, question,
	 * subject, so each tab's index equals its fragment's page. With only knowledge and subject
	 * results there are two tabs, with knowledge at 0 and subject at 1.
	 */
	private List<TabInfo> getTabAndFragmentList(SearchResult result, String keyword) {
		mTabInfos = new ArrayList<>();
		mFragmentList = new ArrayList<>();
		//课程
		if (ListUtil.isNotEmptyList(result.getCourseInfoList())) {
			mTabInfos.add(new TabInfo(SearchResutlType.RESULT_COURSE, ResourcesUtils.getString(R.string.dm_course)));
			mFragmentList.add(SearchCourseFragment.newInstance(keyword));
		}
		//知识
		if (ListUtil.isNotEmptyList(result.getKnowledgeList())) {
			mTabInfos.add(new TabInfo(SearchResutlType.RESULT_KM, ResourcesUtils.getString(R.string.dm_data)));
			mFragmentList.add(SearchKmFragment.newInstance(keyword));
		}
		//问题
		if (ListUtil.isNotEmptyList(result.getQuestionList())) {
			mTabInfos.add(new TabInfo(SearchResutlType.RESULT_QA, ResourcesUtils.getString(R.string.home_common_model_qa)));
			mFragmentList.add(SearchQaFragment.newInstance(keyword));
		}
		//专题
		if (ListUtil.isNotEmptyList(result.getSubjectList())) {
			mTabInfos.add(new TabInfo(SearchResutlType.RESULT_SUBJECT, ResourcesUtils.getString(R.string.res_index_topics)));
			mFragmentList.add(SearchSubjectFragment.newInstance(keyword));
		}
		return mTabInfos;
	}

}
